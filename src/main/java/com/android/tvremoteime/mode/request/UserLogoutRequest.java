package com.android.tvremoteime.mode.request;

/**
 * Body of the logout request.
 */
public class UserLogoutRequest {
    private String deviceType;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
