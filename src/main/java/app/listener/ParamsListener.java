/*
 * Called when a source key and its header map are ready.
 */
package app.listener;

import java.util.HashMap;

public interface ParamsListener {
    void onParamsReady(String sourceKey, HashMap<String, String> headers);
}
