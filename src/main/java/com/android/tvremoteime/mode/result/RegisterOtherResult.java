package com.android.tvremoteime.mode.result;

/**
 * Answer of the app registration: the address the app opens next.
 */
public class RegisterOtherResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
