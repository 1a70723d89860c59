/*
 * Gated debug logging: each method returns at once unless the static enabled flag is set, and as a
 * static boolean it starts false. logArgs joins a tag and values into one pipe-separated line for
 * Logcat. logObject pretty-prints strings that parse as JSON, and other objects after converting
 * them to JSON. logMessage and installAdapter hand off to the orhanobut Logger, and logged text is
 * also passed to writeLog.
 */
package app.util;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {

    private String tag = "PRETTY_LOGGER";

    /**
     * 日志开关
     */
    private static boolean enabled;

    public Logger(Class cls) {
        if (cls != null) {
            tag = cls.toString();
        }
    }

    public void logString(String message) {
        if (!enabled) {
            return;
        }
        // Calls the static logArgs with message as its tag and no values, so the text hello logs
        // as "hello | ".
        logArgs(message);
    }

    public static void logArgs(String tag, Object... objArray) {
        if (!enabled) {
            return;
        }
        if (objArray == null) {
            return;
        }
        try {
            StringBuilder objsBuilder = new StringBuilder();
            // A null or empty tag becomes empty text, and each value then follows with a " | "
            // separator.
            objsBuilder.append(StringUtils.emptyIfNull(tag));
            objsBuilder.append(" | ");
            for (Object object : objArray) {
                if (object == null) {
                    objsBuilder.append("null");
                    objsBuilder.append(" | ");
                    continue;
                }
                try {
                    Class<?> cls = object.getClass();
                    // Integer and String values go in as they are; anything else, Long or Boolean
                    // included, goes through JsonUtils.toJson.
                    if (cls.equals(Integer.class) || cls.equals(String.class)) {
                        objsBuilder.append(object);
                        objsBuilder.append(" | ");
                    } else {
                        String objJson = JsonUtils.toJson(object);
                        objsBuilder.append(objJson);
                        objsBuilder.append(" | ");
                    }
                } catch (Exception e) {
                    // If serialization throws, the value's toString and the error message are
                    // logged in its place, so one bad value does not drop the whole line.
                    objsBuilder.append("{当前字段无法序列化 / ");
                    objsBuilder.append(object.toString());
                    objsBuilder.append(" / ");
                    objsBuilder.append(e.getMessage());
                    objsBuilder.append("}");
                    objsBuilder.append(" | ");
                }
            }
            // Uses the fixed PRETTY_LOGGER tag; the caller's tag only appears inside the message.
            Log.d("PRETTY_LOGGER", objsBuilder.toString());
            writeLog(objsBuilder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void logMessage(String tag, Object... objArray) {
        if (!enabled) {
            return;
        }
        com.orhanobut.logger.Logger.d(tag, objArray);
    }

    public static void installAdapter() {
        if (!enabled) {
            return;
        }
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void logObject(Object object) {
        if (!enabled) {
            return;
        }
        if (object == null || object.getClass().equals(Integer.class)) {
            com.orhanobut.logger.Logger.d(object);
            writeLog((String) object);
            return;
        }
        try {
            Class<?> cls = object.getClass();
            if (cls.equals(String.class)) {
                // A string counts as JSON if it parses as an object or, failing that, as an array;
                // otherwise it is logged as plain text.
                boolean isJson = true;
                try {
                    new JSONObject(String.valueOf(object));
                } catch (JSONException Ex) {
                    try {
                        JSONArray jsonArray = new JSONArray(String.valueOf(object));
                    } catch (JSONException ex) {
                        isJson = false;
                    }
                }
                if (!isJson) {
                    com.orhanobut.logger.Logger.d(object);
                    writeLog((String) object);
                    return;
                }
                String text = String.valueOf(object);
                com.orhanobut.logger.Logger.json(text);
                writeLog(text);
                return;
            }
            String objJson = JsonUtils.toJson(object);
            com.orhanobut.logger.Logger.json(objJson);
            writeLog(objJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeLog(String text) {
    }

}
