package com.android.tvremoteime.bean;

/**
 * App id and secret the casting SDK is initialised with.
 */
public class LeboSettingInfoItem {
    private String appId;
    private String appSecret;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
