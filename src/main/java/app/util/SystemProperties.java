/*
 * Reads Android system properties by running the getprop command, and caches each answer by name
 * for later calls. isEmui uses it to test whether one build property holds a non-empty value.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SystemProperties {

    private static HashMap<String, String> propertyCache=new HashMap<>();

    private static String getSystemProperty(String name) {
        // A cached name returns without starting a new process; a property with no output is
        // cached as null.
        if(propertyCache.containsKey(name)){
            return propertyCache.get(name);
        }
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept.
            String line = bufferedReader.readLine();
            bufferedReader.close();
            propertyCache.put(name,line);
            return line;
        } catch (IOException e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            // An IO failure returns null and caches nothing, so the next call tries again.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }
}
