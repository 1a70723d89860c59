/*
 * Holds the app configuration, read from and written to preferences as JSON. getAppConfig builds
 * it once from the stored ConfigBean and uses a default AppConfig when nothing valid is stored.
 * saveConfig normalizes the URLs, persists the bean, replaces the cached config and pushes the
 * cache expiry and cast SDK settings into the shared playback classes. Gson and the preferences
 * store are created lazily on first use.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.AppConfig;
import com.android.tvremoteime.bean.ConfigBean;
import com.google.gson.Gson;

import app.playback.PlaybackCache;
import app.playback.PlayerConfig;
import app.prefs.AppPreferences;
import app.util.Logger;
import app.util.StringUtils;

//软件配置-单例类
public class AppConfigManager {
    private static AppConfigManager instance;
    private Gson gson;
    private AppPreferences localStore;
    private AppConfig appConfig = null;

    private AppConfigManager() {

    }

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private AppPreferences getLocalStore() {
        if (localStore == null) {
            localStore = new AppPreferences(MyApplication.getAppContext());
        }
        return localStore;
    }

    //得到配置
    private AppConfig buildAppConfig() {
        ConfigBean apiBean = loadStoredConfig();
        if (apiBean != null && isValidConfig(apiBean)) {
            return AppConfig.initConfig(apiBean);
        }

        return null;
    }

    /**
     * A config counts as valid only when apiUrl3 is non-empty; no other field is checked.
     */
    private boolean isValidConfig(ConfigBean apiBean) {
        if (apiBean == null) return false;

        return !StringUtils.isEmptyText(apiBean.getApiUrl3());
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Once set, the cached value is returned without rereading preferences, even when it is the
     * default; only saveConfig replaces it.
     */
    public AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = buildAppConfig();
        }
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public ConfigBean loadStoredConfig() {
        try {
            String json = getLocalStore().getConfigBean();
            // Empty stored text, or JSON that fails to parse, yields null, so getAppConfig falls
            // back to the default config.
            if (!StringUtils.isEmptyText(json))
                return getGson().fromJson(json, ConfigBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public void saveConfig(ConfigBean apiBean) {
        // Each URL gets a trailing slash and an http prefix before storage, so the saved JSON and
        // the rebuilt config hold the normalized form.
        apiBean.setApiUrl(StringUtils.prependHttp(StringUtils.appendSlash(apiBean.getApiUrl())));
        apiBean.setApiUrl3(StringUtils.prependHttp(StringUtils.appendSlash(apiBean.getApiUrl3())));

        String json = getGson().toJson(apiBean);
        getLocalStore().saveConfigBean(json);

        appConfig = AppConfig.initConfig(apiBean);

        // Converts days to milliseconds, with negative values clamped to 0: a parsed value of 3
        // becomes 3 × 86,400,000 = 259,200,000 ms.
        PlayerConfig.cacheExpiryMillis = Math.max(0, StringUtils.parseLongSafe(apiBean.getMsgFileDeleteDay()))*24L*60L*60L*1000L;
        // The cast SDK keys; LelinkCastManager.init binds the SDK only when they are set.
        PlaybackCache.settingInfo = apiBean.getLeboSettingInfo();

        log("setCurrentAppConfig", apiBean);
    }
}
