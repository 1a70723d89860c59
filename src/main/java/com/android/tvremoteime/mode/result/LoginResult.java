/*
 * Pairs the OAuth data with the user profile from a login, with no @SerializedName keys; note the
 * accessors are spelled getoAuth and setoAuth.
 */
package com.android.tvremoteime.mode.result;

public class LoginResult {
    private UserOauthResult oAuth;

    private UserInfoResult user;

    public UserInfoResult getUser() {
        return user;
    }

    public UserOauthResult getoAuth() {
        return oAuth;
    }

    public void setUser(UserInfoResult user) {
        this.user = user;
    }

    public void setoAuth(UserOauthResult oAuth) {
        this.oAuth = oAuth;
    }
}
