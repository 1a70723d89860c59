/*
 * Holds the app's running configuration as public fields that callers read directly, with no
 * setters. initConfig fills a fresh AppConfig from the server's ConfigBean field by field; the
 * bean's apiUrl, msgFileDeleteDay and leboSettingInfo are not carried over.
 */
package com.android.tvremoteime.bean;

/**
 * The configuration the app runs with. A new AppConfig holds no values; initConfig fills one from
 * the server's ConfigBean.
 */
public class AppConfig {
    /**
     * Base URL every ApiClient is built with.
     */
    public String apiUrl2;
    public String userAgreement;
    public String privacyPolicy;
    public String customerServiceSystem;
    public String appAboutUsMarkedWords;
    public int guestViewIsOpen;
    public int guestCacheIsOpen;
    public String androidIsOpenMoviePlayWebControl;
    public String androidAppUrl;
    public long androidDisableVersion;
    public String androidExplain;
    public long androidUpdateVersion;
    public String androidVersion;
    public String appPageUrl;

    /**
     * Builds a new object on each call, so a holder of an earlier AppConfig keeps its old values;
     * a null bean throws NullPointerException at the first getter.
     */
    public static AppConfig initConfig(ConfigBean configBean) {
        AppConfig appConfig = new AppConfig();
        // The base URL comes from the bean's apiUrl3, the field ServiceConfigManager requires for
        // a valid config, not from its apiUrl.
        appConfig.apiUrl2 = configBean.getApiUrl3();
        appConfig.userAgreement = configBean.getUserAgreement();
        appConfig.privacyPolicy = configBean.getPrivacyPolicy();
        appConfig.customerServiceSystem = configBean.getCustomerServiceSystem();
        appConfig.appAboutUsMarkedWords = configBean.getAppAboutUsMarkedWords();
        appConfig.guestViewIsOpen = configBean.getGuestViewIsOpen();
        appConfig.guestCacheIsOpen = configBean.getGuestCacheIsOpen();
        appConfig.androidIsOpenMoviePlayWebControl = configBean.getAndroidIsOpenMoviePlayWebControl();
        appConfig.androidAppUrl = configBean.getAndroidAppUrl();
        appConfig.androidDisableVersion = configBean.getAndroidDisableVersion();
        appConfig.androidExplain = configBean.getAndroidExplain();
        appConfig.androidUpdateVersion = configBean.getAndroidUpdateVersion();
        appConfig.androidVersion = configBean.getAndroidVersion();
        appConfig.appPageUrl = configBean.getAppPageUrl();
        return appConfig;
    }
}
