package com.android.tvremoteime.bean;

/**
 * Login state of the current user: its access token and the status the server gave it.
 */
public class UserStatus {
    public String accessToken;
    public int userStatus;
    public boolean userStatusChecked = false;
}
