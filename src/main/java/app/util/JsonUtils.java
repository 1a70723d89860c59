/*
 * Serialises objects to JSON through a single lazily created Gson instance that every call shares.
 * A null object gives "".
 */
package app.util;

import java.io.IOException;
import java.io.StringWriter;

/**
 * <pre>
 *     desc   : Json工具类
 * </pre>
 */

public class JsonUtils {

    private static com.google.gson.Gson gson;

    private static com.google.gson.Gson getGson(){
        if(gson==null)gson=new com.google.gson.Gson();
        return gson;
    }

    public static String toJson(Object object) {
        if(object==null)return "";
        String json="";
        try {
            StringWriter stringWriter=new StringWriter();
            // Passing object.getClass() serialises with the runtime type, so fields declared in
            // subclasses are written too.
            getGson().toJson(object, object.getClass(), stringWriter);
            json=stringWriter.toString();
            stringWriter.close();
        } catch (IOException e) {
            // If writing fails before the string is captured, the empty string set above is
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
