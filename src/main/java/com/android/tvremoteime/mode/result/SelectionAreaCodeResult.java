/*
 * Holds one area-code entry parsed by Gson from the keys areanum, cname, ename and fee. It has no
 * setters, so its values come only from deserialization, with 0 or null for any absent key.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

public class SelectionAreaCodeResult {
    @SerializedName(value = "areanum")
    private int areanum;
    @SerializedName(value = "cname")
    private String cname;
    @SerializedName(value = "ename")
    private String ename;
    @SerializedName(value = "fee")
    private int fee;

    public int getAreanum() {
        return areanum;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public int getFee() {
        return fee;
    }
}
