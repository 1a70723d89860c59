/*
 * Holds the sign-up form, with device details, contact, credentials, location and codes, as a
 * java.io.Serializable bean so Java serialization can write it. The getters and setters only copy
 * values; nothing here validates or normalizes them.
 */
package com.android.tvremoteime.mode.request;

import java.io.Serializable;

public class RegisterRequest implements Serializable {
    /**
     * These are the two values the class defines for sexType; setSexType does not check against
     * them, so any other string is stored unchanged.
     */
    public static final String sexType_Male = "Male";
    public static final String sexType_Female = "Female";
    private String nickName;
    private String areaCode;
    private String phone;
    private String model;
    private String osVersion;
    private String sexType;
    /**
     * Longitude and latitude are ints, so a fractional coordinate must be converted by the caller;
     * a cast turns 116.4 into 116, dropping the fraction.
     */
    private int longitude;
    /**
     * The password is stored exactly as given and returned as is by getPassWord; this class
     * applies no hashing or masking.
     */
    private String passWord;
    private String serial;
    /**
     * This is the only field with an initializer: it holds a fixed package name from construction
     * and keeps it unless setPushPackageName replaces it, even with null.
     */
    private String pushPackageName = "com.yiqikan.tv.mobile";
    private int latitude;
    private String agentCode;
    private String apiVersion;
    /**
     * token and superInviteCode start as null, like every String field here except
     * pushPackageName.
     */
    private String token;
    private String superInviteCode;

    public String getAgentCode() {
        return agentCode;
    }

    public String getApiVersion() {
        return apiVersion;
    }


    public String getAreaCode() {
        return areaCode;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public String getModel() {
        return model;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPhone() {
        return phone;
    }

    public String getPushPackageName() {
        return pushPackageName;
    }

    public String getSerial() {
        return serial;
    }

    public String getSexType() {
        return sexType;
    }

    public String getSuperInviteCode() {
        return superInviteCode;
    }

    public String getToken() {
        return token;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushPackageName(String pushPackageName) {
        this.pushPackageName = pushPackageName;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public void setSuperInviteCode(String superInviteCode) {
        this.superInviteCode = superInviteCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
