package com.android.tvremoteime.mode.request;

/**
 * Body of the password login request. passWord carries the MD5 of the password; code is the image
 * verification code when the server asks for one.
 */
public class LoginRequest {
    private String areaCode;
    private String phone;
    private String passWord;
    private String model;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
