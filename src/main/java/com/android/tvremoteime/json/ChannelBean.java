/*
 * Holds one row of a channel list as a mutable, serializable value object. Every field is written
 * through its setter and read back through its getter, with no validation or derived state. The
 * itemType field marks the row as a TAB header or an ordinary ITEM. A row can also carry playback
 * links, a favourite flag, a position index and an ordered map of program guide lists. toString
 * prints every field, including the whole guide map.
 */
package com.android.tvremoteime.json;

import com.android.tvremoteime.bean.ChannelProgramGuide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChannelBean implements Serializable {

    //主要用作区分item类型
    public static final int TAB = 1;
    public static final int ITEM = 2;

    /**
     * Defaults to ITEM, so a row becomes a header only after setItemType(TAB); the setter accepts
     * any int, not only TAB or ITEM.
     */
    private int itemType = ITEM;

    private String channelId;
    private String icon;
    private String info;
    private String title;
    /**
     * type and channelType are primitive ints, so a bean whose values were never set reports 0 for
     * both rather than null.
     */
    private int type;
    private String url;
    //是否已经收藏
    private boolean isCollection = false;

    private int channelType;

    private String yjm3u8Urls;
    private String yjyunUrls;
    private String movieDetail;
    private String updateTime;

    /**
     * LinkedHashMap keeps keys in insertion order, so iterating the guide map returns the String
     * keys in the order they were put. Java serialization of a bean with a non-empty map succeeds
     * only if ChannelProgramGuide is serializable too.
     */
    private LinkedHashMap<String, ArrayList<ChannelProgramGuide>> mChannelProgramGuideListHashMap;

    /**
     * Starts at -1 rather than 0, so a bean whose position was never set can be told apart from
     * one at index 0.
     */
    private int channelTypePosition = -1;

    private String tabTitle;


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public LinkedHashMap<String, ArrayList<ChannelProgramGuide>> getChannelProgramGuideListHashMap() {
        return mChannelProgramGuideListHashMap;
    }

    public void setChannelProgramGuideListHashMap(LinkedHashMap<String, ArrayList<ChannelProgramGuide>> channelProgramGuideListHashMap) {
        mChannelProgramGuideListHashMap = channelProgramGuideListHashMap;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelTypePosition() {
        return channelTypePosition;
    }

    public void setChannelTypePosition(int channelTypePosition) {
        this.channelTypePosition = channelTypePosition;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMovieDetail() {
        return movieDetail;
    }

    public void setMovieDetail(String movieDetail) {
        this.movieDetail = movieDetail;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The getter isCollection() and setter setCollection() follow boolean bean naming, which gives
     * the property name collection rather than isCollection.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getYjm3u8Urls() {
        return yjm3u8Urls;
    }

    public void setYjm3u8Urls(String yjm3u8Urls) {
        this.yjm3u8Urls = yjm3u8Urls;
    }

    public String getYjyunUrls() {
        return yjyunUrls;
    }

    public void setYjyunUrls(String yjyunUrls) {
        this.yjyunUrls = yjyunUrls;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on the map, so the output grows with every
        // ChannelProgramGuide entry, and a null map or field prints as the text null.
        return "ChannelBean{" +
                "itemType=" + itemType +
                ", channelId='" + channelId + '\'' +
                ", icon='" + icon + '\'' +
                ", info='" + info + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", isCollection=" + isCollection +
                ", channelType=" + channelType +
                ", yjm3u8Urls='" + yjm3u8Urls + '\'' +
                ", yjyunUrls='" + yjyunUrls + '\'' +
                ", movieDetail='" + movieDetail + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", mChannelProgramGuideListHashMap=" + mChannelProgramGuideListHashMap +
                ", channelTypePosition=" + channelTypePosition +
                ", tabTitle='" + tabTitle + '\'' +
                '}';
    }
}
