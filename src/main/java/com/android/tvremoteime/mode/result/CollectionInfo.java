/*
 * Combines a collected item's server data with list state kept on the client. The nine fields from
 * id through tvCategory have only getters, so they hold whatever the response delivered. showType
 * starts as Normal, and the two selection flags change only through their setters as the user
 * picks items.
 */
package com.android.tvremoteime.mode.result;

import com.android.tvremoteime.bean.enums.CollectionItemShowType;

/**
 * One collected movie or channel. showType, select and multiSelect are list state kept on the
 * client.
 */
public class CollectionInfo {
    private String id;
    private String targetId;
    private String name;
    private String image;
    private String movieArea;
    private String movieCategory;
    private String moviePubTime;
    private float movieScoreStarLevel;
    private String tvCategory;

    /**
     * Starts as Normal so every item has a display type without any call, and no method in this
     * class changes it.
     */
    private CollectionItemShowType showType = CollectionItemShowType.Normal;
    /**
     * Starts false by Java default; setSelect changes it for this one item only, apart from
     * isMultiSelect.
     */
    private boolean isSelect;
    /**
     * Each item carries its own flag, so switching a whole list into multi-select means calling
     * setMultiSelect on every item.
     */
    private boolean isMultiSelect = false;

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMovieArea() {
        return movieArea;
    }

    public String getMovieCategory() {
        return movieCategory;
    }

    public String getMoviePubTime() {
        return moviePubTime;
    }

    public float getMovieScoreStarLevel() {
        return movieScoreStarLevel;
    }

    public String getTvCategory() {
        return tvCategory;
    }

    public CollectionItemShowType getShowType() {
        return showType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }
}
