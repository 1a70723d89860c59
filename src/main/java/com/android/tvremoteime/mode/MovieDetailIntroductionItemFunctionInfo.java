/*
 * Holds the state of the detail page's function area: a generated id, whether the movie is
 * collected, and whether the updated episode count is shown. Both flags default to false and
 * change only through their setters.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;

/**
 * 描述：: 电影详情信息页的功能详情成员项
 */

public class MovieDetailIntroductionItemFunctionInfo {
    /** 成员项的唯一标识符 */
    private String idString = IdGenerator.generate();
    /** 是否收藏 */
    private boolean isCollection;
    /** 是否显示更新集数 */
    private boolean isShowUpdateEpisode;

    /** 成员项的唯一标识符 */
    public String getIdString() {
        // Created by IdGenerator when the object is made; setIdString can replace it.
        return idString;
    }

    /** 是否收藏 */
    public boolean isCollection() {
        return isCollection;
    }

    /** 是否显示更新集数 */
    public boolean isShowUpdateEpisode() {
        return isShowUpdateEpisode;
    }

    /** 是否收藏 */
    public void setCollection(boolean collection) {
        // Stored as given; nothing here saves the collected state anywhere else.
        isCollection = collection;
    }

    /** 成员项的唯一标识符 */
    public void setIdString(String idString) {
        this.idString = idString;
    }

    /** 是否显示更新集数 */
    public void setShowUpdateEpisode(boolean showUpdateEpisode) {
        isShowUpdateEpisode = showUpdateEpisode;
    }
}
