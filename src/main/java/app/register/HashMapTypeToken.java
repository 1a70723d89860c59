/*
 * Captures HashMap<String, String> as a full parameterized type, so Gson can parse the stored
 * config JSON into a string map.
 */
package app.register;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    final RegisterPresenterImpl presenter;

    HashMapTypeToken(RegisterPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }
}
