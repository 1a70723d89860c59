package recommend;

import android.graphics.Rect;

import base.BasePresenter;

import com.android.tvremoteime.mode.RecommendMoreItem;

/**
 * Presenter for the "more" grid of one home collection: paged movie cards in a six-span grid.
 */
public interface RecommendMorePresenter extends BasePresenter {

    void setItem(RecommendMoreItem item);

    void refresh();

    void loadMore();

    void openItem(int position);

    Rect getOffsetRect(int position);

    int getSpanSize(int position);
}
