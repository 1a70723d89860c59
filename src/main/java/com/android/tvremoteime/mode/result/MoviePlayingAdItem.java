/*
 * Groups a list of MoviePlayingAdChildItem with summary numbers about it: average and total
 * durations, a repeat count and an interval. Each field is set by its own setter, and nothing here
 * derives one value from another.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

//视频广告列表
public class MoviePlayingAdItem {
    /**
     * Null until setAdChildItems runs. The getter returns the stored list object itself, so
     * changes made through it show in this object.
     */
    private List<MoviePlayingAdChildItem> adChildItems;
    private int                           averageDuration;      //广告播放的平均时长
    private int                           repeatCount;          //广告长度重复次数
    private int                           showAdInterval;       //多少秒后显示广告
    /**
     * totalDuration and totalDurationSecond are stored separately. Setting one leaves the other
     * unchanged, so callers must keep them matched.
     */
    private int                           totalDuration;        //播放总时长
    private int                           totalDurationSecond;  //播放总时长秒

    public List<MoviePlayingAdChildItem> getAdChildItems() {
        return adChildItems;
    }

    public int getAverageDuration() {
        return averageDuration;
    }
    public int getRepeatCount() {
        return repeatCount;
    }

    public int getShowAdInterval() {
        return showAdInterval;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTotalDurationSecond() {
        return totalDurationSecond;
    }

    public void setAdChildItems(List<MoviePlayingAdChildItem> adChildItems) {
        this.adChildItems = adChildItems;
    }

    public void setAverageDuration(int averageDuration) {
        this.averageDuration = averageDuration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setShowAdInterval(int showAdInterval) {
        this.showAdInterval = showAdInterval;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalDurationSecond(int totalDurationSecond) {
        this.totalDurationSecond = totalDurationSecond;
    }
}
