/*
 * Carries a user's profile, daily quotas, invite data and notification settings as plain fields
 * with paired accessors. No method reads any field other than its own, so each getter returns
 * exactly the last value its setter stored. Flag-like values come in two shapes:
 * enableFriendVerification and enablePhoneSearch are booleans read through is-getters, while
 * enableLog, isFirstLogin, isOpenShortUrl and the notice settings are ints read through
 * get-getters. VerificationCodeResult holds an instance of this class in its user field.
 */
package com.android.tvremoteime.mode.result;

/**
 * Holds user profile fields. Every setter stores its value unchecked. Unlike the sibling classes
 * here, no field carries a SerializedName annotation. Unset ints read 0, booleans false and Strings null.
 */
public class UserInfoResult
{
    public String getAreaCode()
    {
        return areaCode;
    }

    public String getEachId()
    {
        return eachId;
    }

    /**
     * A boolean, unlike the int friendsVerify further down; the two are independent fields, and
     * setting one never changes the other.
     */
    public boolean isEnableFriendVerification()
    {
        return enableFriendVerification;
    }

    public boolean isEnablePhoneSearch()
    {
        return enablePhoneSearch;
    }

    /**
     * inviteCode is a String, while inviteCount and inviteLevelCount are separate ints that this
     * class never recomputes from it.
     */
    public String getInviteCode()
    {
        return inviteCode;
    }

    /**
     * level and levelName are stored separately, so updating level leaves levelName as it was.
     */
    public int getLevel()
    {
        return level;
    }

    public String getLevelName()
    {
        return levelName;
    }

    public String getNickname()
    {
        return nickname;
    }

    /**
     * points is an int with no bounds, so a negative or overflowed total is stored unchanged.
     */
    public int getPoints()
    {
        return points;
    }

    public String getSignature()
    {
        return signature;
    }

    /**
     * superVipLevel and vipLevel are independent ints, and no ordering between them is enforced.
     */
    public int getSuperVipLevel()
    {
        return superVipLevel;
    }

    /**
     * telephone and phone are two different fields with their own accessors; a value set through
     * one is not visible through the other.
     */
    public String getTelephone()
    {
        return telephone;
    }

    public String getUserHead()
    {
        return userHead;
    }

    /**
     * userId, eachId and userKey are three separate strings, and none is derived from another.
     */
    public String getUserId()
    {
        return userId;
    }

    public int getUserType()
    {
        return userType;
    }

    public int getVipLevel()
    {
        return vipLevel;
    }

    public void setAreaCode(String areaCode)
    {
        this.areaCode = areaCode;
    }

    public void setEachId(String eachId)
    {
        this.eachId = eachId;
    }

    public void setEnableFriendVerification(boolean enableFriendVerification)
    {
        this.enableFriendVerification = enableFriendVerification;
    }

    public void setEnablePhoneSearch(boolean enablePhoneSearch)
    {
        this.enablePhoneSearch = enablePhoneSearch;
    }

    public void setInviteCode(String inviteCode)
    {
        this.inviteCode = inviteCode;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setLevelName(String levelName)
    {
        this.levelName = levelName;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setPoints(int points)
    {
        this.points = points;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setSuperVipLevel(int superVipLevel)
    {
        this.superVipLevel = superVipLevel;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public void setUserHead(String userHead)
    {
        this.userHead = userHead;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public void setVipLevel(int vipLevel)
    {
        this.vipLevel = vipLevel;
    }

    public int getAllowUpdatePhoneCount()
    {
        return allowUpdatePhoneCount;
    }

    public int getCityId()
    {
        return cityId;
    }

    /**
     * Each daily limit has a matching surplus field, and nothing keeps the surplus between 0 and
     * its limit, so a limit of 5 with a surplus of 9 is stored as is.
     */
    public int getEverydayCacheLimit()
    {
        return everydayCacheLimit;
    }

    public int getEverydayCacheSurplus()
    {
        return everydayCacheSurplus;
    }

    public int getEverydayPlayLimit()
    {
        return everydayPlayLimit;
    }

    public int getEverydayPlaySurplus()
    {
        return everydayPlaySurplus;
    }

    public int getFriendsVerify()
    {
        return friendsVerify;
    }

    public int getInviteCount()
    {
        return inviteCount;
    }

    public int getInviteLevelCount()
    {
        return inviteLevelCount;
    }

    /**
     * Returns an int rather than a boolean, so any value, not only 0 or 1, can be stored and read
     * back.
     */
    public int getIsFirstLogin()
    {
        return isFirstLogin;
    }

    /**
     * isOpenShortUrl and shortUrl are independent, so shortUrl can hold a value while
     * isOpenShortUrl reads 0.
     */
    public int getIsOpenShortUrl()
    {
        return isOpenShortUrl;
    }

    /**
     * provinceId and cityId are separate ints, and nothing checks that a city belongs to a
     * province.
     */
    public int getProvinceId()
    {
        return provinceId;
    }

    /**
     * sex is an int, and no set of allowed values is enforced.
     */
    public int getSex()
    {
        return sex;
    }

    /**
     * allowUpdatePhoneCount is a plain int with no lower bound, so a negative count is accepted.
     */
    public void setAllowUpdatePhoneCount(int allowUpdatePhoneCount)
    {
        this.allowUpdatePhoneCount = allowUpdatePhoneCount;
    }

    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }

    public void setEverydayCacheLimit(int everydayCacheLimit)
    {
        this.everydayCacheLimit = everydayCacheLimit;
    }

    public void setEverydayCacheSurplus(int everydayCacheSurplus)
    {
        this.everydayCacheSurplus = everydayCacheSurplus;
    }

    public void setEverydayPlayLimit(int everydayPlayLimit)
    {
        this.everydayPlayLimit = everydayPlayLimit;
    }

    public void setEverydayPlaySurplus(int everydayPlaySurplus)
    {
        this.everydayPlaySurplus = everydayPlaySurplus;
    }

    public void setFriendsVerify(int friendsVerify)
    {
        this.friendsVerify = friendsVerify;
    }

    public void setInviteCount(int inviteCount)
    {
        this.inviteCount = inviteCount;
    }

    public void setInviteLevelCount(int inviteLevelCount)
    {
        this.inviteLevelCount = inviteLevelCount;
    }

    public void setIsFirstLogin(int isFirstLogin)
    {
        this.isFirstLogin = isFirstLogin;
    }

    public void setIsOpenShortUrl(int isOpenShortUrl)
    {
        this.isOpenShortUrl = isOpenShortUrl;
    }

    public void setProvinceId(int provinceId)
    {
        this.provinceId = provinceId;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public String getShortUrl()
    {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl)
    {
        this.shortUrl = shortUrl;
    }

    /**
     * shareContent, shareLink and shortUrl are separate strings, and none is built from the others
     * here.
     */
    public String getShareContent()
    {
        return shareContent;
    }

    public void setShareContent(String shareContent)
    {
        this.shareContent = shareContent;
    }

    public String getShareLink()
    {
        return shareLink;
    }

    public void setShareLink(String shareLink)
    {
        this.shareLink = shareLink;
    }

    public String getUserKey()
    {
        return userKey;
    }

    public void setUserKey(String userKey)
    {
        this.userKey = userKey;
    }

    /**
     * Despite the enable prefix, enableLog is an int, so it is read as a number rather than tested
     * as a boolean.
     */
    public int getEnableLog()
    {
        return enableLog;
    }

    public void setEnableLog(int enableLog)
    {
        this.enableLog = enableLog;
    }

    /**
     * Each notice setting from here through isShowPreviewText is an int with its own accessor
     * pair, and none is limited to 0 or 1.
     */
    public int getIsMessageNotice()
    {
        return isMessageNotice;
    }

    public void setIsMessageNotice(int isMessageNotice)
    {
        this.isMessageNotice = isMessageNotice;
    }

    public int getIsSoundNotice()
    {
        return isSoundNotice;
    }

    public void setIsSoundNotice(int isSoundNotice)
    {
        this.isSoundNotice = isSoundNotice;
    }

    public int getIsVibrateNotice()
    {
        return isVibrateNotice;
    }

    public void setIsVibrateNotice(int isVibrateNotice)
    {
        this.isVibrateNotice = isVibrateNotice;
    }

    public int getIsVoiceAndVideoCallNotice()
    {
        return isVoiceAndVideoCallNotice;
    }

    public void setIsVoiceAndVideoCallNotice(int isVoiceAndVideoCallNotice)
    {
        this.isVoiceAndVideoCallNotice = isVoiceAndVideoCallNotice;
    }

    public int getIsShowPreviewText()
    {
        return isShowPreviewText;
    }

    public void setIsShowPreviewText(int isShowPreviewText)
    {
        this.isShowPreviewText = isShowPreviewText;
    }

    /**
     * msgBackGroundUrl is stored exactly as given, with no URL format checked.
     */
    public String getMsgBackGroundUrl()
    {
        return msgBackGroundUrl;
    }

    public void setMsgBackGroundUrl(String msgBackGroundUrl)
    {
        this.msgBackGroundUrl = msgBackGroundUrl;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    /**
     * Fields are declared after all the methods and in a different order from the accessors; that
     * order has no effect on what the getters return.
     */
    private int allowUpdatePhoneCount;
    private String areaCode;
    private int cityId;
    private String eachId;
    private int enableLog;
    private boolean enableFriendVerification;
    private boolean enablePhoneSearch;
    private int everydayCacheLimit;
    private int everydayCacheSurplus;
    private int everydayPlayLimit;
    private int everydayPlaySurplus;
    private int friendsVerify;
    private String inviteCode;
    private int inviteCount;
    private int inviteLevelCount;
    private int isFirstLogin;
    private int isMessageNotice;
    private int isOpenShortUrl;
    private int isShowPreviewText;
    private int isSoundNotice;
    private int isVibrateNotice;
    private int isVoiceAndVideoCallNotice;
    private int level;
    private String levelName;
    private String nickname;
    private int points;
    private String msgBackGroundUrl;
    private int provinceId;
    private int sex;
    private String shareContent;
    private String shareLink;
    private String shortUrl;
    private String signature;
    private int superVipLevel;
    private String telephone;
    private String userHead;
    private String userId;
    private String userKey;
    private int userType;
    private int vipLevel;
    /**
     * phone is declared after vipLevel, apart from telephone, and the two hold separate values.
     */
    private String phone;
}
