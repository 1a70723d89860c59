/*
 * Describes one selectable line or source link: a title, a play source string and a selected flag,
 * and toString prints all three.
 */
package com.android.tvremoteime.bean;

public class SelectResources { //线路名称或源链接信息 实体
    private String title; //片源名/源名称
    private String playSource; //播放源
    /**
     * Starts false, so a new entry is unselected until setSelecte(true) is called; nothing in this
     * class keeps only one entry selected across a list.
     */
    private boolean isSelecte = false; //是否选中播放线路 true 是 false 不是

    public String getPlaySource() {
        return playSource;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SelectResources{" +
                "title='" + title + '\'' +
                ", playSource='" + playSource + '\'' +
                ", isSelecte=" + isSelecte +
                '}';
    }
}
