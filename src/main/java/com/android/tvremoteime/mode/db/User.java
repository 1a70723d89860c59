/*
 * Holds one account row as plain mutable fields, each with a getter and setter and no checks of
 * its own. UserDAO_Impl.getUserByUserId builds a new instance and fills every field from the
 * cursor. saveUserLogin reads every getter back, in the same column order, to bind its insert. A
 * new field therefore has to be added to the insert query, its bind method and the cursor mapping
 * together.
 */
package com.android.tvremoteime.mode.db;

/**
 * One signed-in account stored in the User table, one row per userId. Each field maps to the
 * snake_case column of the same name; UserDAO_Impl reads and writes it.
 */
public class User {
    /**
     * An _id of 0 means the row is not stored yet.
     */
    private long _id;
    /**
     * Every UserDAO_Impl lookup and update matches on this key through user_id. If it is null, the
     * insert stores NULL, and a query with a null id matches no row, because SQL NULL never equals
     * anything.
     */
    private String userId;
    /**
     * String fields may come back null from getUserByUserId, which maps a NULL column to null
     * rather than to an empty string; a null field is stored as NULL.
     */
    private String token;
    private String areaCode;
    private String phone;
    private String password;
    private String nickName;
    /**
     * The int fields start at 0 on a new User and are written as given; the reader takes them with
     * getInt and no null check, unlike the strings.
     */
    private int sex;
    private String userKey;
    private int cityId;
    private int provinceId;
    private String headRemotePath;
    private String inviteCode;
    private String shareLink;
    private String shareContent;
    private int vipLevel;
    private int superVipLevel;
    private int everydayPlaySurplus;
    private int everydayPlayLimit;
    private int everydayCacheSurplus;
    private int everydayCacheLimit;
    private int inviteCount;
    private int inviteLevelCount;
    private int level;
    private String levelName;
    private int points;
    /**
     * Kept as an int rather than a boolean and stored as a number, so any value the caller sets is
     * written unchanged.
     */
    private int isSyncSuccess;

    /**
     * saveUserLogin does not write back the key the database assigns, so a User that was just
     * inserted keeps whatever _id it had; only an instance read by getUserByUserId carries the
     * stored key.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * updatePwd and updateNickName change the stored row by user id only. A User read before such
     * a call keeps the old password or nick name until it is loaded again, and saving it
     * afterwards with saveUserLogin writes the old value back.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getHeadRemotePath() {
        return headRemotePath;
    }

    public void setHeadRemotePath(String headRemotePath) {
        this.headRemotePath = headRemotePath;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getSuperVipLevel() {
        return superVipLevel;
    }

    public void setSuperVipLevel(int superVipLevel) {
        this.superVipLevel = superVipLevel;
    }

    public int getEverydayPlaySurplus() {
        return everydayPlaySurplus;
    }

    public void setEverydayPlaySurplus(int everydayPlaySurplus) {
        this.everydayPlaySurplus = everydayPlaySurplus;
    }

    public int getEverydayPlayLimit() {
        return everydayPlayLimit;
    }

    public void setEverydayPlayLimit(int everydayPlayLimit) {
        this.everydayPlayLimit = everydayPlayLimit;
    }

    public int getEverydayCacheSurplus() {
        return everydayCacheSurplus;
    }

    public void setEverydayCacheSurplus(int everydayCacheSurplus) {
        this.everydayCacheSurplus = everydayCacheSurplus;
    }

    public int getEverydayCacheLimit() {
        return everydayCacheLimit;
    }

    public void setEverydayCacheLimit(int everydayCacheLimit) {
        this.everydayCacheLimit = everydayCacheLimit;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInviteLevelCount() {
        return inviteLevelCount;
    }

    public void setInviteLevelCount(int inviteLevelCount) {
        this.inviteLevelCount = inviteLevelCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getIsSyncSuccess() {
        return isSyncSuccess;
    }

    public void setIsSyncSuccess(int isSyncSuccess) {
        this.isSyncSuccess = isSyncSuccess;
    }
}
