/*
 * Stores app settings and cached text in seven Android SharedPreferences files; each file is
 * opened the first time a method needs it and is then reused through a field. Each save writes one
 * key with commit(), which writes synchronously and returns whether it succeeded, and each get
 * reads with a fixed default. Some keys are a prefix plus caller text, so one file holds an entry
 * per id, type, root, or category and title. The four player-choice setters also update static
 * fields in PlayerDefaults, and applyPlaySettings copies the stored choices back into those
 * fields.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.manager.DownloadInfoStore;

import app.playback.PlayerDefaults;

import app.util.StringUtils;

public class AppPreferences {

    private static final String PREF_ABOUT_US_CACHE = "SP_ABOUT_US_CACHE";
    private static final String KEY_ABOUT_US_CACHE_DATA = "SP_ABOUT_US_CACHE_DATA";
    private static final String KEY_CONFIG_BEAN = "configBean";
    private static final String PREF_CORE_MANAGER = "core_manager";
    private static final String PREF_DEBUG_SETTING = "SP_DEBUG_SETTING";
    private static final String KEY_DEBUG_SETTING_CONFIG = "SP_DEBUG_SETTING_CONFIG";
    private static final String KEY_DEBUG_SETTING_CONFIG_ENABLE = "SP_DEBUG_SETTING_CONFIG_ENABLE";
    private static final String PREF_GLOBAL = "SP_GLOBAL";
    private static final String KEY_GLOBAL_USE_CAMERA_X = "SP_GLOBAL_IS_USE_CAMERA_X";
    private static final String KEY_LAST_PLAY_RECORD_PREFIX = "SP_LAST_PLAY_RECORD_";
    private static final String KEY_MOVIE_FILTER_PREFIX = "SP_MOVIE_FILTER_";
    private static final String KEY_MOVIE_HOT_SEARCH_DATA = "SP_MOVIE_HOT_SEARCH_DATA";
    private static final String KEY_PLAY_DECODE_SETTING_PREFIX = "SP_PLAY_DECODE_SETTING_";
    private static final String KEY_PLAY_ENGINE_SETTING_PREFIX = "SP_PLAY_ENGINE_SETTING_";
    private static final String KEY_PLAY_SETTING = "SP_PLAY_SETTING";
    private static final String PREF_HOME_MOVIE_CACHE = "SP_HOME_MOVIE_CACHE";
    private static final String KEY_HOME_MOVIE_CACHE_PREFIX = "SP_HOME_MOVIE_CACHE_";
    private static final String PREF_USER = "SP_USER_SETTING";
    private static final String KEY_TV_PLAY_DECODE_SETTING_PREFIX = "SP_PLAY_TV_DECODE_SETTING";
    private static final String KEY_TV_PLAY_ENGINE_SETTING_PREFIX = "SP_PLAY_TV_ENGINE_SETTING";
    private static final String PREF_USER2 = "SP_USER2";
    private static final String KEY_USER2_LAST_USER_ID = "SP_USER2_LAST_USER_ID";
    private static final String KEY_USER2_LAST_USER_IS_LOGOUT = "SP_USER2_LAST_USER_IS_LOGOUT";

    /**
     * Used only to open the preference files, and kept for the object's lifetime.
     */
    private Context context;
    /**
     * Each prefs field stays null until first use, so members go through the matching getter or
     * init method rather than reading a field directly.
     */
    private SharedPreferences aboutUsCachePrefs;
    private SharedPreferences coreManagerPrefs;
    private SharedPreferences debugPrefs;
    private SharedPreferences globalPrefs;
    private SharedPreferences homeMovieCachePrefs;
    private SharedPreferences userSettingPrefs;
    private SharedPreferences user2Prefs;

    public AppPreferences(Context context) {
        this.context = context;
    }

    private SharedPreferences getAboutUsCachePrefs() {
        if (aboutUsCachePrefs == null) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
            aboutUsCachePrefs = context.getSharedPreferences(PREF_ABOUT_US_CACHE, 0);
        }
        return aboutUsCachePrefs;
    }

    private SharedPreferences getDebugPrefs() {
        if (debugPrefs == null) {
            debugPrefs = context.getSharedPreferences(PREF_DEBUG_SETTING, 0);
        }
        return debugPrefs;
    }

    private SharedPreferences getHomeMovieCachePrefs() {
        if (homeMovieCachePrefs == null) {
            homeMovieCachePrefs = context.getSharedPreferences(PREF_HOME_MOVIE_CACHE, 0);
        }
        return homeMovieCachePrefs;
    }

    /**
     * Unlike the getters above, the init methods only fill the field and return nothing, so the
     * caller reads the field after calling one.
     */
    private void initCoreManagerPrefs() {
        if (coreManagerPrefs == null) {
            coreManagerPrefs = context.getSharedPreferences(PREF_CORE_MANAGER, 0);
        }
    }

    private void initGlobalPrefs() {
        if (globalPrefs == null) {
            globalPrefs = context.getSharedPreferences(PREF_GLOBAL, 0);
        }
    }

    private void initUser2Prefs() {
        if (user2Prefs == null) {
            user2Prefs = context.getSharedPreferences(PREF_USER2, 0);
        }
    }

    private void initUserSettingPrefs() {
        if (userSettingPrefs == null) {
            userSettingPrefs = context.getSharedPreferences(PREF_USER, 0);
        }
    }

    /**
     * Returns the result of commit(): true only if the write reached storage.
     */
    public boolean saveConfigBean(String data) {
        initCoreManagerPrefs();
        return coreManagerPrefs.edit().putString(KEY_CONFIG_BEAN, data).commit();
    }

    public boolean saveDebugConfig(String data) {
        return getDebugPrefs().edit().putString(KEY_DEBUG_SETTING_CONFIG, data).commit();
    }

    public boolean saveDebugConfigEnable(boolean enabled) {
        return getDebugPrefs().edit().putBoolean(KEY_DEBUG_SETTING_CONFIG_ENABLE, enabled).commit();
    }

    /**
     * Builds the key as prefix, category, underscore, title; category "movie" with title "hot"
     * gives "SP_HOME_MOVIE_CACHE_movie_hot".
     */
    public boolean saveHomeMovieCache(String category, String title, String data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(KEY_HOME_MOVIE_CACHE_PREFIX);
        stringBuilder.append(category);
        stringBuilder.append("_");
        stringBuilder.append(title);
        String key = stringBuilder.toString();
        return getHomeMovieCachePrefs().edit().putString(key, data).commit();
    }

    public boolean saveUseCameraX(int value) {
        initGlobalPrefs();
        return globalPrefs.edit().putInt(KEY_GLOBAL_USE_CAMERA_X, value).commit();
    }

    /**
     * One entry per id in the global file; id "42" is stored under "SP_LAST_PLAY_RECORD_42".
     */
    public boolean saveLastPlayRecord(String id, String data) {
        initGlobalPrefs();
        return globalPrefs.edit().putString(KEY_LAST_PLAY_RECORD_PREFIX + id, data).commit();
    }

    public boolean saveMovieFilter(String type, String filter) {
        initGlobalPrefs();
        return globalPrefs.edit().putString(KEY_MOVIE_FILTER_PREFIX + type, filter).commit();
    }

    public boolean saveMovieHotSearchData(String data) {
        initGlobalPrefs();
        return globalPrefs.edit().putString(KEY_MOVIE_HOT_SEARCH_DATA, data).commit();
    }

    /**
     * The in-memory default is set before the write, so PlayerDefaults changes even when commit()
     * returns false. The enum is stored as its getValue() string and parsed back with valueOfValue
     * on read.
     */
    public boolean savePlayDecodeSetting(String root, PlayerDecodeType value) {
        PlayerDefaults.decodeType = value;
        initUserSettingPrefs();
        return userSettingPrefs.edit().putString(KEY_PLAY_DECODE_SETTING_PREFIX + root, value.getValue()).commit();
    }

    public boolean savePlayEngineSetting(String root, PlayerManagerType value) {
        PlayerDefaults.managerType = value;
        initUserSettingPrefs();
        return userSettingPrefs.edit().putString(KEY_PLAY_ENGINE_SETTING_PREFIX + root, value.getValue()).commit();
    }

    public boolean savePlaySetting(String root, String value) {
        initGlobalPrefs();
        return globalPrefs.edit().putString(KEY_PLAY_SETTING, value).commit();
    }

    /**
     * Writes the caller's key unchanged into the global file, which also holds this class's own
     * global keys. The commit() result is discarded, so a failed write is not reported; isFlagSet
     * reads the flag back.
     */
    public void saveBooleanTrue(String key) {
        initGlobalPrefs();
        globalPrefs.edit().putBoolean(key, true).commit();
    }

    /**
     * Same scheme as the decode setter above, but under the TV prefix and updating the fallback
     * field in PlayerDefaults.
     */
    public boolean saveTvPlayDecodeSetting(String root, PlayerDecodeType value) {
        PlayerDefaults.fallbackDecodeType = value;
        initUserSettingPrefs();
        return userSettingPrefs.edit().putString(KEY_TV_PLAY_DECODE_SETTING_PREFIX + root, value.getValue()).commit();
    }

    public boolean saveTvPlayEngineSetting(String root, PlayerManagerType value) {
        PlayerDefaults.fallbackManagerType = value;
        initUserSettingPrefs();
        return userSettingPrefs.edit().putString(KEY_TV_PLAY_ENGINE_SETTING_PREFIX + root, value.getValue()).commit();
    }

    public boolean saveLastUserId(String userId) {
        initUser2Prefs();
        return user2Prefs.edit().putString(KEY_USER2_LAST_USER_ID, userId).commit();
    }

    /**
     * The logout state is kept as an int; getLastUserLogout treats a missing value as
     * StringUtils.booleanToInt(false).
     */
    public boolean saveLastUserLogout(int value) {
        initUser2Prefs();
        return user2Prefs.edit().putInt(KEY_USER2_LAST_USER_IS_LOGOUT, value).commit();
    }

    /**
     * Null when nothing has been saved yet.
     */
    public String getAboutUsData() {
        return getAboutUsCachePrefs().getString(KEY_ABOUT_US_CACHE_DATA, null);
    }

    public String getConfigBean() {
        initCoreManagerPrefs();
        return coreManagerPrefs.getString(KEY_CONFIG_BEAN, null);
    }

    public String getDebugConfig() {
        return getDebugPrefs().getString(KEY_DEBUG_SETTING_CONFIG, null);
    }

    /**
     * Does not touch any preference file; the value comes from the DownloadInfoStore singleton.
     */
    public String getDeviceInfo() {
        return DownloadInfoStore.getInstance().getDownloadInfo();
    }

    /**
     * Must build exactly the same key as saveHomeMovieCache, or saved entries will not be found.
     * Returns null when the key is absent.
     */
    public String getHomeMovieCache(String category, String title) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(KEY_HOME_MOVIE_CACHE_PREFIX);
        stringBuilder.append(category);
        stringBuilder.append("_");
        stringBuilder.append(title);
        String key = stringBuilder.toString();
        return getHomeMovieCachePrefs().getString(key, null);
    }

    /**
     * Returns an empty string, not null, when nothing is stored, unlike the config, debug and
     * about-us reads.
     */
    public String getLastPlayRecord(String id) {
        initGlobalPrefs();
        return globalPrefs.getString(KEY_LAST_PLAY_RECORD_PREFIX + id, "");
    }

    public String getMovieFilter(String root) {
        initGlobalPrefs();
        return globalPrefs.getString(KEY_MOVIE_FILTER_PREFIX + root, "");
    }

    public String getMovieHotSearchData() {
        initGlobalPrefs();
        return globalPrefs.getString(KEY_MOVIE_HOT_SEARCH_DATA, "");
    }

    /**
     * Reads the stored string and converts it with valueOfValue; when the key is absent, AUTO's
     * value string is converted instead.
     */
    public PlayerDecodeType getPlayDecodeSetting(String root) {
        initUserSettingPrefs();
        return PlayerDecodeType.valueOfValue(userSettingPrefs.getString(KEY_PLAY_DECODE_SETTING_PREFIX + root,
                PlayerManagerType.AUTO.getValue()));
    }

    public PlayerManagerType getPlayEngineSetting(String root) {
        initUserSettingPrefs();
        return PlayerManagerType.valueOfValue(userSettingPrefs.getString(KEY_PLAY_ENGINE_SETTING_PREFIX + root,
                PlayerManagerType.AUTO.getValue()));
    }

    public String getPlaySetting(String root) {
        initGlobalPrefs();
        return globalPrefs.getString(KEY_PLAY_SETTING, "");
    }

    public PlayerDecodeType getTvPlayDecodeSetting(String root) {
        initUserSettingPrefs();
        return PlayerDecodeType.valueOfValue(userSettingPrefs.getString(KEY_TV_PLAY_DECODE_SETTING_PREFIX + root,
                PlayerManagerType.AUTO.getValue()));
    }

    /**
     * Same read-and-convert as the other setting getters, under the TV engine prefix.
     */
    public PlayerManagerType getTvPlayEngineSetting(String root) {
        initUserSettingPrefs();
        return PlayerManagerType.valueOfValue(userSettingPrefs.getString(KEY_TV_PLAY_ENGINE_SETTING_PREFIX + root,
                PlayerManagerType.AUTO.getValue()));
    }

    public String getLastUserId() {
        initUser2Prefs();
        return user2Prefs.getString(KEY_USER2_LAST_USER_ID, null);
    }

    public int getLastUserLogout() {
        initUser2Prefs();
        // Without a stored value, the default comes from StringUtils.booleanToInt(false).
        return user2Prefs.getInt(KEY_USER2_LAST_USER_IS_LOGOUT, StringUtils.booleanToInt(false));
    }

    /**
     * Reads the four stored choices for root and copies them into PlayerDefaults without writing
     * anything back. After the call, the static fields match what is stored for that root.
     */
    public void applyPlaySettings(String root) {
        PlayerDefaults.managerType = getPlayEngineSetting(root);
        PlayerDefaults.decodeType = getPlayDecodeSetting(root);
        PlayerDefaults.fallbackManagerType = getTvPlayEngineSetting(root);
        PlayerDefaults.fallbackDecodeType = getTvPlayDecodeSetting(root);
    }

    /**
     * False until saveDebugConfigEnable has stored a value.
     */
    public boolean isDebugConfigEnabled() {
        return getDebugPrefs().getBoolean(KEY_DEBUG_SETTING_CONFIG_ENABLE, false);
    }

    /**
     * Reads a caller-named boolean from the global file, defaulting to false; saveBooleanTrue is
     * the only method here that sets such a flag.
     */
    public boolean isFlagSet(String key) {
        initGlobalPrefs();
        return globalPrefs.getBoolean(key, false);
    }

    /**
     * Writes the value that getAboutUsData reads, in the about-us cache file.
     */
    public boolean saveAboutUsData(String data) {
        return getAboutUsCachePrefs().edit().putString(KEY_ABOUT_US_CACHE_DATA, data).commit();
    }
}
