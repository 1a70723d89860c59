/*
 * Keeps the current user for the app. It restores the last logged-in user from preferences and the
 * local user table, falls back to a guest user with a fixed id, and writes login and profile
 * results back to the table and onto MyApplication. init must run before getUser's first load,
 * restoreSession or saveLoginResult, because they read prefs. Login state comes only from whether
 * the current user's token is non-empty.
 */
package com.android.tvremoteime.manager;

import android.content.Context;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.UserStatus;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.UserOauthResult;
import com.yiqikan.tv.mobile.R;

import app.prefs.AppPreferences;
import app.util.StringUtils;

public class UserManager {

    private static UserManager instance = null;

    /**
     * Cached once loaded. getUser never returns null because it falls back to a guest, and only
     * setUser replaces a cached value.
     */
    private User currentUser = null;
    private Context context = null;
    private AppPreferences prefs = null;

    private UserManager() {

    }

    /**
     * 获取实例
     */
    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Copies profile fields from a server result onto a user, leaving token, area code and sync
     * flag for the callers to set. The numeric user id is stored as a string.
     */
    private void copyUserInfo(User user, UserInfoResult result) {
        user.setPhone(result.getTelephone());
        user.setPhone(result.getPhone());
        user.setUserId(String.valueOf(result.getUserId()));
        user.setSex(result.getSex());
        user.setUserKey(result.getUserKey());
        user.setCityId(result.getCityId());
        user.setProvinceId(result.getProvinceId());
        user.setHeadRemotePath(result.getUserHead());
        user.setNickName(result.getNickname());
        user.setInviteCode(result.getInviteCode());
        user.setShareLink(result.getShareLink());
        user.setShareContent(result.getShareContent());
        user.setVipLevel(result.getVipLevel());
        user.setSuperVipLevel(result.getSuperVipLevel());
        user.setEverydayPlaySurplus(result.getEverydayPlaySurplus());
        user.setEverydayPlayLimit(result.getEverydayPlayLimit());
        user.setEverydayCacheSurplus(result.getEverydayCacheSurplus());
        user.setEverydayCacheLimit(result.getEverydayCacheLimit());
        user.setInviteCount(result.getInviteCount());
        user.setLevelName(result.getLevelName());
        user.setInviteLevelCount(result.getInviteLevelCount());
        user.setLevel(result.getLevel());
        user.setPoints(result.getPoints());
    }

    /**
     * Reads the last user id only when the stored logout flag equals one, a flag saveLoginResult
     * writes on each login. Otherwise, or when no id is stored, it returns null; the table lookup
     * by id may also return null.
     */
    private User loadCurrentUser() {
        int logoutState = prefs.getLastUserLogout();
        String lastUserId = null;
        if (StringUtils.isEqualToOne(logoutState)) {
            lastUserId = prefs.getLastUserId();
        }
        if (StringUtils.isEmptyText(lastUserId)) {
            return null;
        }
        User user = TVLookDatabase.getInstance().getUserDAO().getUserByUserId(lastUserId);
        if (user != null && !StringUtils.isEqualToOne(logoutState)) {
            user.setToken("");
        }
        return user;
    }

    /**
     * Succeeds only when a stored user exists and has a non-empty token; it then publishes that
     * user and token on MyApplication.
     */
    public boolean restoreSession() {
        User user = loadCurrentUser();
        if (user == null) {
            return false;
        }
        if (StringUtils.isEmptyText(user.getToken())) {
            return false;
        }
        MyApplication.setUser(user);
        MyApplication.setToken(user.getToken());
        return true;
    }

    /**
     * Lazily loads the stored user. If there is none, it builds an unsaved guest with the fixed
     * guest id and no token, so isLoggedIn reports false.
     */
    public User getUser() {
        if (currentUser == null) {
            currentUser = loadCurrentUser();
        }
        if (currentUser == null) {
            currentUser = new User();
            currentUser.setUserId(getGuestUserId());
        }
        return currentUser;
    }

    public String getGuestUserId() {
        return "_public_user_";
    }

    /**
     * A positive level gets the VIP string formatted with that number, for example 3; zero or a
     * negative level gets the normal string.
     */
    public String getLevelString(int vipLevel) {
        return vipLevel > 0
                ? MyApplication.getAppContext().getResources().getString(R.string.level_string_in_invite_center_vip, vipLevel)
                : MyApplication.getAppContext().getResources().getString(R.string.level_string_in_invite_center_normal);
    }

    public String getToken2() {
        User user = getUser();
        return user.getToken();
    }

    public void init(Context context) {
        this.context = context;
        this.prefs = new AppPreferences(context);
    }

    public boolean isLoggedIn() {
        return !StringUtils.isEmptyText(getToken2());
    }

    /**
     * Also points StorageDirManager at the user's id. Passing null clears the cache, so the next
     * getUser reloads from storage.
     */
    public void setUser(User user) {
        currentUser = user;
        if (currentUser != null) {
            StorageDirManager.getInstance().setUserName(currentUser.getUserId());
        }
    }

    /**
     * Sets the token on whatever getUser returns, including an unsaved guest; nothing is written
     * to the table.
     */
    public void setToken2(String token) {
        User user = getUser();
        user.setToken(token);
    }

    /**
     * Updates only users already in the local table and ignores an unknown id. The saved row keeps
     * its existing token.
     */
    public void updateUserInfo(UserInfoResult result) {
        User user = TVLookDatabase.getInstance().getUserDAO().getUserByUserId(String.valueOf(result.getUserId()));
        if (user == null) {
            return;
        }
        copyUserInfo(user, result);
        TVLookDatabase.getInstance().getUserDAO().saveUserLogin(user);
        MyApplication.setUser(user);
    }

    /**
     * Creates or reuses the table row for the logged-in id, first updating a changed nickname
     * through its own DAO call. It then sets the token and area code, copies the profile, marks
     * the row unsynced and saves it. Storing the last user id and the logout flag is what lets
     * loadCurrentUser restore this user on a later start.
     */
    public void saveLoginResult(String areaCode, UserOauthResult oauthResult, UserInfoResult userInfoResult) {
        User user = TVLookDatabase.getInstance().getUserDAO().getUserByUserId(String.valueOf(userInfoResult.getUserId()));
        if (user == null) {
            user = new User();
        } else {
            if (!StringUtils.equalsString(userInfoResult.getNickname(), user.getNickName())) {
                user.setNickName(userInfoResult.getNickname());
                TVLookDatabase.getInstance().getUserDAO().updateNickName(user.getUserId(), user.getNickName());
            }
        }
        UserStatus userStatusCache = new UserStatus();
        userStatusCache.accessToken = oauthResult.getToken();
        user.setToken(oauthResult.getToken());
        user.setAreaCode(areaCode);
        copyUserInfo(user, userInfoResult);
        user.setIsSyncSuccess(StringUtils.booleanToInt(false));
        TVLookDatabase.getInstance().getUserDAO().saveUserLogin(user);
        MyApplication.setUser(user);
        prefs.saveLastUserId(user.getUserId());
        prefs.saveLastUserLogout(StringUtils.booleanToInt(true));
        MyApplication.getInstance().initialized = true;
        MyApplication.getInstance().launchCount = 6;
        userStatusCache.userStatusChecked = true;
        userStatusCache.userStatus =6;
        MovieCacheManager.getInstance().reloadCache();
    }
}
