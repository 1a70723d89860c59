/*
 * Presenter contract for the recommendation grid: loading, refresh, retry, position-keyed click
 * handling, request cleanup and per-position layout answers.
 */
package app.movie.recommend;

import android.graphics.Rect;

import base.BasePresenter;

/**
 * 执行首页推荐逻辑
 */
public interface RecommendPresenter extends BasePresenter {

    /**
     * 刷新数据
     */
    void onRefresh();

    /**
     * 重试
     */
    void onRetry();

    /**
     * 加载数据
     * @param movieTypeKey 影片类型
     */
    void loadMovies(String movieTypeKey);

    void onItemClick(int row);

    void onRangeInserted(int row, int position);

    void onRangeRemoved(int row, int columns);


    void onRangeChanged(int row, int columns);

    void onItemChildClick(int position);

    void onItemLongClick(int position);
    void onItemMoved(int table, int subIndex);
    void onItemSwapped(int table, int subIndex);
    void onItemFocus(int table);
    void clearRequests();
    /**
     * The fragment's span lookup and item decoration call these for each position the grid lays
     * out.
     */
    int getSpanSize3(int position);

    Rect getItemRect(int position);
}
