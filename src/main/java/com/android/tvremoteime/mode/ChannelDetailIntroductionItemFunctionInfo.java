/*
 * Holds the state of the detail page's function area: whether the video is collected, whether the
 * update-episode option is shown, and an id generated by IdGenerator for each instance. Both flags
 * start as false until their setters run.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;

/**
 * 视频详情功能区域
 */
public class ChannelDetailIntroductionItemFunctionInfo {

    /**
     * ID
     */
    private String idString = IdGenerator.generate();


    /**
     * 是否已经收藏
     */
    private boolean isCollection;


    /**
     * 是否显示更新剧集
     */
    private boolean isShowUpdateEpisode;


    public String getIdString() {
        return idString;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public boolean isShowUpdateEpisode() {
        return isShowUpdateEpisode;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setShowUpdateEpisode(boolean showUpdateEpisode) {
        isShowUpdateEpisode = showUpdateEpisode;
    }
}
