/*
 * Holds one channel card in the filter results: id, name and image address. They are set field by
 * field, or copied from a ChannelListLevel2Result by the second constructor.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.mode.result.ChannelListLevel2Result;

/**
 * 频道信息
 */
public class ChannelSearchResultItemMovieItem {

    /**
     * 频道ID
     */
    private String channelId;

    /**
     * 频道名字
     */
    private String channelName;

    /**
     * 频道图片地址
     */
    private String imageUrl;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ChannelSearchResultItemMovieItem() {
    }

    /**
     * A null result returns early and leaves all three fields null.
     */
    public ChannelSearchResultItemMovieItem(ChannelListLevel2Result item) {
        if (item == null) {
            return;
        }
        // The channel id is taken from the result's station number.
        this.channelId = item.getStationNumber();
        this.channelName = item.getName();
        this.imageUrl = item.getIcon();
    }
}
