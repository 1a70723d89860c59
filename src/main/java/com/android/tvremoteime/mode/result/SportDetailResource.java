/*
 * Holds one playable source for sport detail, together with client-side playback state. That state
 * covers selection, the parsed address, whether an ad played, the ad countdown and whether a
 * non-WiFi notice is shown. The class implements java.io.Serializable, so every non-transient
 * field, this state included, is carried when an instance is serialized.
 */
package com.android.tvremoteime.mode.result;

import java.io.Serializable;

public class SportDetailResource implements Serializable{
    private String action;
    private String name;
    private String type;
    private String address;
    private long timeOut;
    private String playType;
    /**
     * The boolean flags all start false, so a new resource is unselected, has had no ad played and
     * shows no WiFi notice.
     */
    private boolean isSelect = false;
    private String parseAddress;//解析后的地址
    private boolean isPlayAdSuccess = false; //是否播放广告成功了
    /**
     * Starts at -1 rather than 0, so an untouched instance can be told apart from one whose
     * countdown has reached 0.
     */
    private int adCountDownSeconds = -1;//广告播放的倒计时秒数
    private boolean isShowNotWifiTips = false;

    public String getParseAddress() {
        return parseAddress;
    }

    public void setParseAddress(String parseAddress) {
        this.parseAddress = parseAddress;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getPlayType() {
        return playType;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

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

    public boolean isPlayAdSuccess() {
        return isPlayAdSuccess;
    }

    public void setPlayAdSuccess(boolean playAdSuccess) {
        isPlayAdSuccess = playAdSuccess;
    }

    public int getAdCountDownSeconds() {
        return adCountDownSeconds;
    }

    public void setAdCountDownSeconds(int adCountDownSeconds) {
        this.adCountDownSeconds = adCountDownSeconds;
    }

    public boolean isShowNotWifiTips() {
        return isShowNotWifiTips;
    }

    public void setShowNotWifiTips(boolean showNotWifiTips) {
        isShowNotWifiTips = showNotWifiTips;
    }

    /**
     * The string covers only action, name, type, address, timeOut, playType and isSelect;
     * parseAddress and the ad and WiFi fields are left out.
     */
    @Override
    public String toString() {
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
}
