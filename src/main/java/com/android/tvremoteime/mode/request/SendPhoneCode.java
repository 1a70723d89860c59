/*
 * Holds the phone, device model, OS version, area code and its name, a code, an invite code and a
 * type for a phone-code request, plus a flag for whether the flow came from settings. It is
 * java.io.Serializable and only stores values through getters and setters.
 */
package com.android.tvremoteime.mode.request;

import java.io.Serializable;

public class SendPhoneCode implements Serializable {
    /**
     * These are the two type values the class defines; setType does not check against them, so
     * other strings are stored as well.
     */
    public static final String type_RecoverPwd = "RecoverPwd";
    public static final String type_AutoLogin = "AutoLogin";

    private String phone;
    private String model;
    private String osVersion;
    private String areaCodeName;
    private String areaCode;
    private String type;
    private String code;
    private String inviteCode;

    /**
     * Defaults to false. The accessors are isFromSetting and setFromSetting, so bean-style tools
     * see a property named fromSetting, while the field itself keeps the is prefix.
     */
    private boolean isFromSetting;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaCodeName() {
        return areaCodeName;
    }

    public String getCode() {
        return code;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public boolean isFromSetting() {
        return isFromSetting;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaCodeName(String areaCodeName) {
        this.areaCodeName = areaCodeName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFromSetting(boolean fromSetting) {
        isFromSetting = fromSetting;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
