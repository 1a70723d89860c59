/*
 * Contract the recommendation presenter uses to drive its screen. It covers list updates with an
 * optional DiffUtil result, per-item notifications, loading, error and empty states, and
 * navigation to detail pages and URLs. It also supplies the layout measurements the presenter
 * needs to work out spans and offsets.
 */
package app.movie.recommend;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.HomeRecommend2Item;
import com.android.tvremoteime.mode.RecommendMoreItem;

import java.util.List;

public interface RecommendView extends BaseView<RecommendPresenter> {

    void openRecommendMore(RecommendMoreItem position);

    /**
     * 展示错误
     */
    void showError();

    void onItemInserted(int position);

    /**
     * 打开指定的url
     * @param url 要打开的url
     */
    void openUrl(String url);

    /**
     * 打开影片详情页
     */
    void openMovieDetail(String videoId, boolean hidePlayHistorySection);

    void setLoadComplete(boolean hasMore);

    void onItemChanged(int position);

    void showRecommendList(List<HomeRecommend2Item> items, DiffUtil.DiffResult diff);
    float getMarginHorizontal();
    /**
     * Returns the pixel width of one cell when a row is split into spanCount cells.
     */
    int calculateItemWidth(int spanCount);
    int getMarginTop();
    void onItemRemoved(int position);
    void hideError();
    float getItemSpacing();
    void openSportDetail(String sportId);
}
