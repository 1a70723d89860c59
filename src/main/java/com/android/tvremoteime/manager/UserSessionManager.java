/*
 * Holds the application context and an AppPreferences store through a singleton. openUserChecked
 * launches UserCheckedActivity with an error code and message, and logoutLocal resets the local
 * login state and clears playback and movie caches. init must run first: before it,
 * openUserChecked does nothing and logoutLocal skips the preference write.
 */
package com.android.tvremoteime.manager;

import android.content.Context;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.userchecked.UserCheckedActivity;

import com.orhanobut.logger.Logger;
import app.playback.PlaybackCache;
import app.prefs.AppPreferences;
import app.util.StringUtils;

public class UserSessionManager {
    private static UserSessionManager instance;
    private Context context;
    private AppPreferences localStore;

    private UserSessionManager() {

    }

    public static synchronized UserSessionManager getInstance() {
        if (instance == null) {
            instance = new UserSessionManager();
        }
        return instance;
    }

    private void clearSession() {

    }

    public void init(Context context) {
        this.context = context;
        this.localStore = new AppPreferences(context);
    }

    public void openUserChecked(int err, String msg) {
        if (context == null) {
            return;
        }
        UserCheckedActivity.start(context, err, msg);
    }

    /**
     * Stores the logout flag, sets loginState to 4 and drops the current user, then clears the
     * playback cache, the movie downloads, the quotas and the guard. reloadCache is called only
     * after all of these clearing steps.
     */
    public void logoutLocal() {
        Logger.d("logoutLocal 退出登录。清空本地数据");
        // 存储登录状态
        if (localStore != null) {
            localStore.saveLastUserLogout(
                    StringUtils.booleanToInt(false));
        }
        MyApplication.getInstance().loginState = 4;
        // 释放内存
        MyApplication.setUser(null);
        PlaybackCache.clearCaches();
        MovieCacheManager.getInstance().cancelAll();
        MoviePlayQuotaManager.getInstance().clearAll();
        MovieCacheGuard.getInstance().clearAll();
        clearSession();
        MovieCacheManager.getInstance()
                .reloadCache();
    }
}
