/*
 * Picks a cell count from 1 to 4 per id for grid rows. loadThresholds stores, for 1 to 4 cells per
 * row, how many '中' characters fit in one cell, given the screen width and the margin, padding and
 * text-size dimensions. putSpanCount maps a value to a count through those thresholds and caches
 * it by id, and getSpanCount reads that cache.
 */
package com.android.tvremoteime.manager;

import android.content.Context;

import com.android.tvremoteime.MyApplication;
import com.yiqikan.tv.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.Logger;
import util.ScreenUtils;
import app.util.StringUtils;
import app.util.TextMeasure;

public class GridSpanManager {
    private static GridSpanManager instance;
    /**
     * Entry i is the per-cell character capacity with i+1 cells per row, so the capacities shrink
     * as i grows.
     */
    private List<Integer> spanThresholds;
    private HashMap<String, Integer> spanCounts;
    private GridSpanManager() {
        this.spanThresholds = new ArrayList();
        this.spanCounts = new HashMap();
    }
    private void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }
    public static synchronized GridSpanManager getInstance() {
        if (instance == null) {
            instance = new GridSpanManager();
        }
        return instance;
    }
    /**
     * Returns the first cell count whose capacity the value exceeds, or 4 if none. With capacities
     * [25, 12, 8, 5], a value of 14 gives 2 and a value of 3 gives 4.
     */
    private int resolveSpanCount(int width) {
        if (StringUtils.isListEmpty(this.spanThresholds)) {
            this.loadThresholds(MyApplication.getAppContext());
        }
        for (int i = 0; i < this.spanThresholds.size(); ++i) {
            if (width > this.spanThresholds.get(i)) {
                return i + 1;
            }
        }
        return 4;
    }
    // number of characters that fit into one cell when the row holds "index" cells
    private void addThreshold(int index, int screenWidth, float margin, float padding, float charWidth) {
        // With screen 1080, margin 20, padding 10 and char width 40, index 2 gives 1080-40-20 =
        // 1020, a cell of 510-20 = 490, and 12 characters after truncation.
        float availableWidth = screenWidth - margin * 2.0f - (index - 1) * margin;
        float itemWidth = availableWidth / index - padding * 2.0f;
        float quotient = itemWidth / charWidth;
        this.spanThresholds.add((int) quotient);

        Logger.logArgs("MovieEpisodeManager",index,quotient,availableWidth,itemWidth);
    }
    @Deprecated
    public int getLegacySpanCount(String id) {
        // Divides the screen width by the cached span count; a screen width of 1080 with the
        // default 4 gives 270.
        int spanCount = this.getSpanCount(id);
        int screenWidth = ScreenUtils.getScreenWidth(MyApplication.getAppContext());
        return screenWidth / spanCount;
    }
    public int getSpanCount(String id) {
        Integer spanCount = this.spanCounts.get(id);
        log("搞事7777", "getSpanCount",id,spanCount,spanCounts);
        // Ids never passed to putSpanCount get 4.
        return (spanCount != null) ? spanCount : 4;
    }
    public void loadThresholds(Context context) {
        if (context == null) return;
            int screenWidth = ScreenUtils.getScreenWidth(context);
            float margin = context.getResources().getDimension(R.dimen.movie_selection_margin);
            float padding = context.getResources().getDimension(R.dimen.movie_selection_padding);
            float charWidth = TextMeasure.measureTextWidth("中", context.getResources().getDimension(R.dimen.movie_selection_text_size));
            for (int i = 0; i < 4; ++i) {
                this.addThreshold(i + 1, screenWidth, margin, padding, charWidth);
            }
    }
    public void clearCache() {
        // Emptying the thresholds makes the next putSpanCount measure them again.
        this.spanThresholds.clear();
        this.spanCounts.clear();
    }
    public void putSpanCount(String id, int screenWidth) {
        int spanCount = this.resolveSpanCount(screenWidth);
        this.spanCounts.put(id, spanCount);
    }
}
