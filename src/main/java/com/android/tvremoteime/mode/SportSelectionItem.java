/*
 * Describes one playable source entry: where to fetch it, how to play it, which resource type it
 * belongs to, and the UI state attached to it (selection, focus, ad playback, Wi-Fi tip). Entries
 * are built from a server URL record plus the SportSelectionTypeItem that groups them, or cloned
 * from another entry. StickerCustomChild can take an entry and copy its playback and resource
 * fields. There is no no-argument constructor, so every instance starts from one of these two
 * paths.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.PlayType;
import com.android.tvremoteime.bean.enums.ResourceAction;
import com.android.tvremoteime.mode.result.SportDetailResultUrlInfoListItem;

import app.util.IdGenerator;

public class SportSelectionItem {
    /**
     * Each new instance draws a fresh id from IdGenerator when fields are initialised. The copy
     * constructor then overwrites it, so a clone keeps the source's id.
     */
    private String idString = IdGenerator.generate();
    private String groupIdString;
    private String typeIdString;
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
     * Defaults to -1. The URL constructor leaves it alone, only the setter changes it, and the
     * copy constructor carries it over.
     */
    private int adCountDownSeconds = -1;
    private boolean isShowNotWifiTips = false;
    private String resourcesType;
    private String resourcesTypeName;
    private boolean isVipResourcesType;

    /**
     * Only the setter or the copy constructor can make this true; the URL constructor leaves it
     * false. StickerCustomChild turns it into an int.
     */
    private boolean isLineAddress = false;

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

    public boolean isLineAddress() {
        return isLineAddress;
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

    public void setLineAddress(boolean lineAddress) {
        isLineAddress = lineAddress;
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

    /**
     * The text leaves out the ids, focus flags, Wi-Fi tip, resource type fields and line-address
     * flag, so two items can print the same and still differ.
     */
    @Override
    public String toString() {
        return "SportSelectionItem{" +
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
     * Both arguments must be non-null, because fields are read from each straight away. The URL
     * fills both address and parseAddress, type is empty, timeOut is -1, action is ServerGet and
     * playType is Local. The resource type, its name and the VIP flag come from typeItem.
     * groupIdString and typeIdString stay null, and the id is newly generated.
     */
    public SportSelectionItem(SportDetailResultUrlInfoListItem httpTaskUrlInfo, SportSelectionTypeItem typeItem) {
        this.action = ResourceAction.ServerGet.getValue();
        this.name = httpTaskUrlInfo.getSelectName();
        this.type = "";
        this.address = httpTaskUrlInfo.getUrl();
        this.parseAddress = httpTaskUrlInfo.getUrl();
        this.timeOut = -1;
        this.playType = PlayType.Local.getValue();
        this.resourcesType = typeItem.getType();
        this.resourcesTypeName = typeItem.getTypeName();
        this.isVipResourcesType = typeItem.isVipResourcesType();
    }

    /**
     * Copies all twenty fields one by one, including idString, so the clone shares the source's
     * identity. A new field needs its own line here, or the clone silently gets the default. Every
     * field is a String, long, int or boolean, so nothing mutable is shared.
     */
    public SportSelectionItem(SportSelectionItem item) {
        this.idString = item.idString;
        this.typeIdString = item.typeIdString;
        this.groupIdString = item.groupIdString;
        this.resourcesType = item.resourcesType;
        this.resourcesTypeName = item.resourcesTypeName;
        this.action = item.action;
        this.name = item.name;
        this.type = item.type;
        this.address = item.address;
        this.parseAddress = item.parseAddress;
        this.timeOut = item.timeOut;
        this.playType = item.playType;
        this.isSelect = item.isSelect;
        this.isFocus = item.isFocus;
        this.isFullScreenFocus = item.isFullScreenFocus;
        this.isPlayAdSuccess = item.isPlayAdSuccess;
        this.adCountDownSeconds = item.adCountDownSeconds;
        this.isShowNotWifiTips = item.isShowNotWifiTips;
        this.isVipResourcesType = item.isVipResourcesType;
        this.isLineAddress = item.isLineAddress;
    }
}
