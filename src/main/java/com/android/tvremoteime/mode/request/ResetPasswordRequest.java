package com.android.tvremoteime.mode.request;

import java.io.Serializable;

/**
 * Body of the reset-password request. token is the recover token the SMS check returned; passWord
 * carries the MD5 of the new password. Serializable, so a screen can hand it to the next one.
 */
public class ResetPasswordRequest implements Serializable {
    private String areaCode;
    private String phone;
    private String passWord;
    private String token;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
