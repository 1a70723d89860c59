/*
 * Holds one playable entry in flat form, copied from a movie resource, a movie selection or a
 * sport selection, so one type can carry any of them. Each constructor reads fields straight from
 * its source. The VIP and line-address booleans are stored as ints through
 * StringUtils.booleanToInt. The cache status starts at Nothing, and only its setter changes it.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.mode.result.MovieDetailResource;

import app.util.StringUtils;

public class StickerCustomChild {
    private String action;
    private String name;
    private String type;
    private String address;
    private String parseAddress;
    //播放类型
    private String playType;
    /**
     * None of the constructors fill this; it stays null unless its setter is called.
     */
    private String parseAndResultAddress;
    private long timeOut;
    private String resourcesType;
    private String resourcesTypeName;
    /**
     * Set from a boolean by booleanToInt in the two selection constructors. It stays 0 for the
     * empty and MovieDetailResource constructors.
     */
    private int resourcesIsVipType;
    /**
     * Only the SportSelectionItem constructor fills this; every other path leaves it at 0.
     */
    private int isLineAddress;
    private CacheStatusType cacheStatus = CacheStatusType.Nothing;

    public String getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public CacheStatusType getCacheStatus() {
        return cacheStatus;
    }

    public int getIsLineAddress() {
        return isLineAddress;
    }

    public String getName() {
        return name;
    }

    public String getParseAddress() {
        return parseAddress;
    }

    public String getParseAndResultAddress() {
        return parseAndResultAddress;
    }

    public String getPlayType() {
        return playType;
    }

    public int getResourcesIsVipType() {
        return resourcesIsVipType;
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

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCacheStatus(CacheStatusType cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setIsLineAddress(int isLineAddress) {
        this.isLineAddress = isLineAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParseAddress(String parseAddress) {
        this.parseAddress = parseAddress;
    }

    public void setParseAndResultAddress(String parseAndResultAddress) {
        this.parseAndResultAddress = parseAndResultAddress;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setResourcesIsVipType(int resourcesIsVipType) {
        this.resourcesIsVipType = resourcesIsVipType;
    }

    public void setResourcesType(String resourcesType) {
        this.resourcesType = resourcesType;
    }

    public void setResourcesTypeName(String resourcesTypeName) {
        this.resourcesTypeName = resourcesTypeName;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setType(String type) {
        this.type = type;
    }

    public StickerCustomChild() {

    }

    /**
     * Copies only the seven shared playback fields: resource type and name stay null, and both int
     * flags stay 0. A null resource throws on the first getter.
     */
    public StickerCustomChild(MovieDetailResource resource) {
        this.action = resource.getAction();
        this.name = resource.getName();
        this.type = resource.getType();
        this.playType = resource.getPlayType();
        this.address = resource.getAddress();
        this.timeOut = resource.getTimeOut();
        this.parseAddress = resource.getParseAddress();
    }

    /**
     * Adds the resource type, name and VIP flag to the seven playback fields, but leaves
     * isLineAddress at 0.
     */
    public StickerCustomChild(MovieSelectionItem movieSelectionItem) {
        this.action = movieSelectionItem.getAction();
        this.name = movieSelectionItem.getName();
        this.type = movieSelectionItem.getType();
        this.playType = movieSelectionItem.getPlayType();
        this.address = movieSelectionItem.getAddress();
        this.timeOut = movieSelectionItem.getTimeOut();
        this.parseAddress = movieSelectionItem.getParseAddress();
        this.resourcesType = movieSelectionItem.getResourcesType();
        this.resourcesTypeName = movieSelectionItem.getResourcesTypeName();
        this.resourcesIsVipType = StringUtils.booleanToInt(movieSelectionItem.isVipResourcesType());
    }

    /**
     * The fullest mapping: the seven playback fields, the resource type and name, and both
     * booleans converted to ints. When the SportSelectionItem was built from a URL, timeOut
     * arrives as -1 and type as an empty string.
     */
    public StickerCustomChild(SportSelectionItem sportSelectionItem) {
        this.action = sportSelectionItem.getAction();
        this.name = sportSelectionItem.getName();
        this.type = sportSelectionItem.getType();
        this.playType = sportSelectionItem.getPlayType();
        this.address = sportSelectionItem.getAddress();
        this.timeOut = sportSelectionItem.getTimeOut();
        this.parseAddress = sportSelectionItem.getParseAddress();
        this.resourcesType = sportSelectionItem.getResourcesType();
        this.resourcesTypeName = sportSelectionItem.getResourcesTypeName();
        this.resourcesIsVipType = StringUtils.booleanToInt(sportSelectionItem.isVipResourcesType());
        this.isLineAddress = StringUtils.booleanToInt(sportSelectionItem.isLineAddress());
    }
}
