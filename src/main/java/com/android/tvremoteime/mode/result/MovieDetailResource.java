/*
 * Holds one source entry, as read from the "datalist" list in MovieDetailResultResources, along
 * with further flags and values that callers store and read back through the accessors. No field
 * carries SerializedName, so Gson matches JSON keys against the field names exactly as spelled.
 */
package com.android.tvremoteime.mode.result;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization can write the whole object with
 * nothing nested to handle.
 */
public class MovieDetailResource implements Serializable {
    private String action;
    private String name;
    private String type;
    private String address;
    /**
     * A long with no unit fixed in this class; it stays 0 until it is set or read from JSON.
     */
    private long timeOut;
    private String playType;
    /**
     * Starts false on each new instance; toString prints it under the label isSelecte.
     */
    private boolean isSelect = false;
    private boolean isPlayAdSuccess = false;
    //广告倒计时时间
    private int adCountDownSeconds = -1;
    private String parseAddress;  //解析地址

    private boolean isShowNotWifiTips = false;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean selecte) {
        isSelect = selecte;
    }

    @Override
    public String toString() {
        // Builds text from action through isSelect only, so adCountDownSeconds, parseAddress,
        // isPlayAdSuccess and isShowNotWifiTips never appear in the output.
        return "MovieDetailResource{" +
                "action='" + action + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", timeOut=" + timeOut +
                ", playType='" + playType + '\'' +
                ", isSelecte=" + isSelect +
                '}';
    }

    /**
     * Returns -1 until setAdCountDownSeconds runs, because the field starts at -1 rather than 0. A
     * caller can therefore tell an unset value from a countdown that has reached 0.
     */
    public int getAdCountDownSeconds() {
        return adCountDownSeconds;
    }

    public void setAdCountDownSeconds(int adCountDownSeconds) {
        this.adCountDownSeconds = adCountDownSeconds;
    }

    public String getParseAddress() {
        return parseAddress;
    }

    public void setParseAddress(String parseAddress) {
        this.parseAddress = parseAddress;
    }

    public boolean isPlayAdSuccess() {
        return isPlayAdSuccess;
    }

    public void setPlayAdSuccess(boolean playAdSuccess) {
        isPlayAdSuccess = playAdSuccess;
    }

    public boolean isShowNotWifiTips() {
        return isShowNotWifiTips;
    }

    public void setShowNotWifiTips(boolean showNotWifiTips) {
        isShowNotWifiTips = showNotWifiTips;
    }
}
