package com.android.tvremoteime.mode.result;

/**
 * The access token a login, registration or SMS check hands out.
 */
public class UserOauthResult {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
