package com.android.tvremoteime.bean;

/**
 * Server configuration as the config request returns it; stored as JSON by AppConfigManager and
 * turned into the AppConfig the app reads through AppConfig.initConfig.
 */
public class ConfigBean {
    private String apiUrl;
    /**
     * Base URL of the API; a config without it is not valid.
     */
    private String apiUrl3;
    /**
     * Days after which cached files are deleted.
     */
    private String msgFileDeleteDay;
    private String userAgreement;
    private String privacyPolicy;
    private String customerServiceSystem;
    private String appAboutUsMarkedWords;
    private int guestViewIsOpen;
    private int guestCacheIsOpen;
    private String androidIsOpenMoviePlayWebControl;
    private String androidAppUrl;
    private long androidDisableVersion;
    private String androidExplain;
    private long androidUpdateVersion;
    private String androidVersion;
    private String appPageUrl;
    /**
     * App id and secret of the cast SDK; without them casting is not offered.
     */
    private LeboSettingInfoItem leboSettingInfo;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getApiUrl3() {
        return apiUrl3;
    }

    public void setApiUrl3(String apiUrl3) {
        this.apiUrl3 = apiUrl3;
    }

    public String getMsgFileDeleteDay() {
        return msgFileDeleteDay;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getCustomerServiceSystem() {
        return customerServiceSystem;
    }

    public String getAppAboutUsMarkedWords() {
        return appAboutUsMarkedWords;
    }

    public int getGuestViewIsOpen() {
        return guestViewIsOpen;
    }

    public int getGuestCacheIsOpen() {
        return guestCacheIsOpen;
    }

    public String getAndroidIsOpenMoviePlayWebControl() {
        return androidIsOpenMoviePlayWebControl;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public long getAndroidDisableVersion() {
        return androidDisableVersion;
    }

    public String getAndroidExplain() {
        return androidExplain;
    }

    public long getAndroidUpdateVersion() {
        return androidUpdateVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppPageUrl() {
        return appPageUrl;
    }

    public LeboSettingInfoItem getLeboSettingInfo() {
        return leboSettingInfo;
    }

}
