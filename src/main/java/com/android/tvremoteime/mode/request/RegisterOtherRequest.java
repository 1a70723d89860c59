/*
 * Bundles username, the isVip flag, sign and ts for a registration call, with @SerializedName
 * fixing each JSON key to the field's own name.
 */
package com.android.tvremoteime.mode.request;

import com.google.gson.annotations.SerializedName;

public class RegisterOtherRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("sign")
    private String sign;
    @SerializedName("ts")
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

    /**
     * The accessors follow the boolean bean style isVip and setVip, but Gson reads the field
     * itself, so the key stays isVip and an unset flag is sent as false.
     */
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
