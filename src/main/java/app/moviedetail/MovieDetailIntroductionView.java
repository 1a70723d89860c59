/*
 * Contract the introduction fragment implements: it renders a list with an optional diff, handles
 * targeted change notifications, and starts playback. It also supplies the margins, spacing and
 * column-based widths the presenter uses to size grid items.
 */
package app.moviedetail;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.MovieDetailIntroductionItem;

import java.util.List;

import base.BaseView;

public interface MovieDetailIntroductionView extends BaseView<MovieDetailPresenter> {

    void showIntroductions(final List<MovieDetailIntroductionItem> movieItems, final DiffUtil.DiffResult result);

    void notifyItemsInserted(int posStart, int itemCount);
    void notifyItemChanged(int index);
    void notifyItemChangedWithPayload(int index, Object payload);

    void setRefreshing(boolean refreshing);

    void playMovie(final String url, final boolean detail);

    float getItemMargin();
    float getItemSpacing();
    int getItemWidth(int columnCount);
    int getItemMarginTop();

}
