/*
 * Pairs a UserInfoResult with a UserOauthResult. Both stay null until set, and getoAuth/setoAuth
 * follow the field name oAuth.
 */
package com.android.tvremoteime.mode.result;

public class RegisterResult {

    private UserInfoResult user;
    private UserOauthResult oAuth;


    public UserInfoResult getUser() {
        return user;
    }

    public void setUser(UserInfoResult user) {
        this.user = user;
    }

    public UserOauthResult getoAuth() {
        return oAuth;
    }

    public void setoAuth(UserOauthResult oAuth) {
        this.oAuth = oAuth;
    }
}
