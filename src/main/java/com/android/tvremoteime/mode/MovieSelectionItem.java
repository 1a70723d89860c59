/*
 * Holds one entry of a movie's selection list, built from a MovieDetailResource together with the
 * MovieSelectionTypeItem group it belongs to; the group supplies the resource type, its display
 * name and the VIP flag. Next to the playback data (action, address, parse address, timeout, play
 * type) it carries mutable UI state for selection, focus, full-screen focus, ad playback, ad
 * countdown and the non-Wi-Fi tip, which callers change through the setters. The copy constructor
 * carries over every field including the id, so a copy keeps the identity of its source.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.mode.result.MovieDetailResource;

import app.util.IdGenerator;

/**
 * 电影选集收藏Item
 */
public class MovieSelectionItem {

    /**
     * Each new instance gets its own generated id; the detail constructor keeps it, while the copy
     * constructor overwrites it with the source's id.
     */
    private String idString = IdGenerator.generateId();
    /**
     * Neither this field nor groupIdString is set by the detail constructor, so both stay null
     * until their setters run or they are copied from another item.
     */
    private String typeIdString;
    private String groupIdString;

    /**
     * 资源类型
     */
    private String resourcesType;

    /**
     * 资源类型名称
     */
    private String resourcesTypeName;
    private String action;
    private String name;
    private String type;
    private String address;
    private String parseAddress;
    private long timeOut;
    private String playType;

    private boolean isSelect = false;
    private boolean isFocus = false;
    private boolean isFullScreenFocus = false;
    private boolean isPlayAdSuccess = false;
    /**
     * Starts at -1 rather than 0 and keeps that value until setAdCountDownSeconds stores another
     * one.
     */
    private int adCountDownSeconds = -1;
    private boolean isShowNotWifiTips = false;

    /**
     * Has no initializer; the detail constructor takes it from the group, so items inherit the VIP
     * status of their resource type.
     */
    private boolean isVipResourcesType;

    /**
     * Copies the playback fields from the resource and the type, type name and VIP flag from the
     * group, leaving all UI flags at their defaults. Neither argument is checked for null, so both
     * must be non-null.
     */
    public MovieSelectionItem(MovieDetailResource movieDetailResource, MovieSelectionTypeItem movieSelectionTypeItem) {
        this.action = movieDetailResource.getAction();
        this.name = movieDetailResource.getName();
        this.type = movieDetailResource.getType();
        this.address = movieDetailResource.getAddress();
        this.parseAddress = movieDetailResource.getParseAddress();
        this.timeOut = movieDetailResource.getTimeOut();
        this.playType = movieDetailResource.getPlayType();
        this.resourcesType = movieSelectionTypeItem.getType();
        this.resourcesTypeName = movieSelectionTypeItem.getTypeName();
        this.isVipResourcesType = movieSelectionTypeItem.isVipResourcesType();
    }

    public String getAction() {
        return action;
    }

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

    public String getPlayType() {
        return playType;
    }

    public String getResourcesType() {
        return resourcesType;
    }

    public String getResourcesTypeName() {
        return resourcesTypeName;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getType() {
        return type;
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

    public void setAction(String action) {
        this.action = action;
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

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setResourcesType(String resourcesType) {
        this.resourcesType = resourcesType;
    }

    public void setResourcesTypeName(String resourcesTypeName) {
        this.resourcesTypeName = resourcesTypeName;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeIdString(String typeIdString) {
        this.typeIdString = typeIdString;
    }

    public void setVipResourcesType(boolean vipResourcesType) {
        isVipResourcesType = vipResourcesType;
    }

    @Override
    public String toString() {
        // Only the playback fields plus the select, ad-success and countdown state are printed;
        // the ids, resource type fields, focus flags, non-Wi-Fi tip and VIP flag do not appear.
        return "MovieSelectionItem{" +
                "action='" + action + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", parseAddress='" + parseAddress + '\'' +
                ", timeOut=" + timeOut +
                ", playType='" + playType + '\'' +
                ", isSelect=" + isSelect +
                ", isPlayAdSuccess=" + isPlayAdSuccess +
                ", adCountDownSeconds=" + adCountDownSeconds +
                '}';
    }

    /**
     * Field-by-field copy of all nineteen fields, including the id and the UI state. The string
     * fields end up shared with the source, which is harmless because strings are immutable.
     */
    public MovieSelectionItem(MovieSelectionItem old) {
        this.idString = old.idString;
        this.typeIdString = old.typeIdString;
        this.groupIdString = old.groupIdString;
        this.resourcesType = old.resourcesType;
        this.resourcesTypeName = old.resourcesTypeName;
        this.action = old.action;
        this.name = old.name;
        this.type = old.type;
        this.address = old.address;
        this.parseAddress = old.parseAddress;
        this.timeOut = old.timeOut;
        this.playType = old.playType;
        this.isSelect = old.isSelect;
        this.isFocus = old.isFocus;
        this.isFullScreenFocus = old.isFullScreenFocus;
        this.isPlayAdSuccess = old.isPlayAdSuccess;
        this.adCountDownSeconds = old.adCountDownSeconds;
        this.isShowNotWifiTips = old.isShowNotWifiTips;
        this.isVipResourcesType = old.isVipResourcesType;
    }
}
