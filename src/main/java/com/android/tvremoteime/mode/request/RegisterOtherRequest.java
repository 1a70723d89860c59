package com.android.tvremoteime.mode.request;

import y9.c_2;

/**
 * isVip defaults to false and ts to 0. The boolean accessors are isVip and setVip, not getIsVip.
 */
public class RegisterOtherRequest {

    @c_2("username")
    private String username;
    @c_2("isVip")
    private boolean isVip;
    @c_2("sign")
    private String sign;
    @c_2("ts")
    private long ts;

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public String getUsername() {
        return username;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
