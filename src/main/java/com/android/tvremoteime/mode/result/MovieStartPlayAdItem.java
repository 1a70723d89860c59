/*
 * Groups the MovieStartPlayAdChildItem list with its average, total and total-second durations,
 * each stored by its own setter.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

//开机广告
public class MovieStartPlayAdItem {
    /**
     * Null until setAdChildItems runs; the getter hands back that same list object.
     */
    private List<MovieStartPlayAdChildItem> adChildItems;
    /**
     * Not computed here from the list or from totalDuration, so a caller that changes the list
     * must set it again.
     */
    private int                             averageDuration;
    private int                             totalDuration;
    private int                             totalDurationSecond;

    public List<MovieStartPlayAdChildItem> getAdChildItems() {
        return adChildItems;
    }

    public int getAverageDuration() {
        return averageDuration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTotalDurationSecond() {
        return totalDurationSecond;
    }

    public void setAdChildItems(List<MovieStartPlayAdChildItem> adChildItems) {
        this.adChildItems = adChildItems;
    }

    public void setAverageDuration(int averageDuration) {
        this.averageDuration = averageDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalDurationSecond(int totalDurationSecond) {
        this.totalDurationSecond = totalDurationSecond;
    }
}
