/*
 * Holds one selectable episode: its name, a play address and a separate parse address, a timeout,
 * type and group ids, and UI state for selection, focus in the normal and full-screen views, ad
 * playback, the ad countdown and the non-WiFi tip. There are three constructors. The empty one
 * leaves everything at its defaults. The (name, address) one fills both addresses with the same
 * value. The copy constructor copies every field, including the id.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;

/**
 * 选集项
 */
public class ChannelSelectionItem {

    /**
     * ID
     */
    private String idString = IdGenerator.generate();

    /**
     * 选集名称
     */
    private String name;

    /**
     * 视频所属的类型ID
     */
    private String typeIdString;

    /**
     * 视频所属的组的ID
     */
    private String groupIdString;

    /**
     * 链接
     */
    private String address;

    /**
     * 解析的接口
     */
    private String parseAddress;


    /**
     * 超时时间
     */
    private long timeOut;


    /**
     * 是否已经选择
     */
    private boolean isSelect = false;

    /**
     * 是否获得焦点
     */
    private boolean isFocus = false;

    /**
     * VIP视频类型
     */
    private boolean isVipResourcesType;


    /**
     * 全屏界面的选集是否获得焦点
     */
    private boolean isFullScreenFocus = false;

    /**
     * 是否播放广告成功？
     */
    private boolean isPlayAdSuccess = false;

    /**
     * 广告倒计时秒数
     */
    private int adCountDownSeconds = -1;

    /**
     * 是否显示非WIFI的提示
     */
    private boolean isShowNotWifiTips = false;


    /**
     * This keeps the field defaults: a generated id, null strings, timeOut 0, adCountDownSeconds
     * -1 and all flags false.
     */
    public ChannelSelectionItem() {
    }

    /**
     * parseAddress starts equal to address. The two only diverge through setParseAddress, because
     * setAddress does not touch parseAddress.
     */
    public ChannelSelectionItem(String name, String address) {
        this.name = name;
        this.address = address;
        this.parseAddress = address;
    }

    /**
     * This returns -1 until setAdCountDownSeconds runs, because the field initializer sets -1.
     */
    public int getAdCountDownSeconds() {
        return adCountDownSeconds;
    }

    public String getAddress() {
        return address;
    }

    public String getGroupIdString() {
        return groupIdString;
    }

    public String getIdString() {
        return idString;
    }

    public String getName() {
        return name;
    }

    public String getParseAddress() {
        return parseAddress;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getTypeIdString() {
        return typeIdString;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isFullScreenFocus() {
        return isFullScreenFocus;
    }

    public boolean isPlayAdSuccess() {
        return isPlayAdSuccess;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowNotWifiTips() {
        return isShowNotWifiTips;
    }

    public boolean isVipResourcesType() {
        return isVipResourcesType;
    }

    public void setAdCountDownSeconds(int adCountDownSeconds) {
        this.adCountDownSeconds = adCountDownSeconds;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setFullScreenFocus(boolean fullScreenFocus) {
        isFullScreenFocus = fullScreenFocus;
    }

    public void setGroupIdString(String groupIdString) {
        this.groupIdString = groupIdString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParseAddress(String parseAddress) {
        this.parseAddress = parseAddress;
    }

    public void setPlayAdSuccess(boolean playAdSuccess) {
        isPlayAdSuccess = playAdSuccess;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowNotWifiTips(boolean showNotWifiTips) {
        isShowNotWifiTips = showNotWifiTips;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setTypeIdString(String typeIdString) {
        this.typeIdString = typeIdString;
    }

    public void setVipResourcesType(boolean vipResourcesType) {
        isVipResourcesType = vipResourcesType;
    }

    /**
     * Every field is copied, including idString, so the copy has the same id as its source. The id
     * that the field initializer generated is overwritten. Flags and numbers are copied by value,
     * so changing isSelect or isFocus on the copy leaves the source unchanged. A null item throws
     * NullPointerException on the first field read.
     */
    public ChannelSelectionItem(ChannelSelectionItem item) {
        this.idString = item.idString;
        this.name = item.name;
        this.typeIdString = item.typeIdString;
        this.groupIdString = item.groupIdString;
        this.address = item.address;
        this.parseAddress = item.parseAddress;
        this.timeOut = item.timeOut;
        this.isSelect = item.isSelect;
        this.isFocus = item.isFocus;
        this.isFullScreenFocus = item.isFullScreenFocus;
        this.isPlayAdSuccess = item.isPlayAdSuccess;
        this.adCountDownSeconds = item.adCountDownSeconds;
        this.isShowNotWifiTips = item.isShowNotWifiTips;
        this.isVipResourcesType = item.isVipResourcesType;
    }
}
