/*
 * Screen side of the paged movie grid: it receives items, refresh results and detail requests, and
 * exposes spacing, margins and per-span item widths for layout.
 */
package recommend;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.HomeRecommendMoreItem;

import java.util.List;

public interface RecommendMoreView extends BaseView<RecommendMorePresenter> {

    void openDetail(String id);

    /**
     * hasMore tells the screen whether a further page may still be loaded.
     */
    void finishRefresh(boolean hasMore);

    void showItems(List<HomeRecommendMoreItem> items, DiffUtil.DiffResult diffResult);

    float getSpacing();

    int getItemWidth(int span);

    int getTopMargin();

    float getItemMargin();
}
