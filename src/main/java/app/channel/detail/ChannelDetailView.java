/*
 * Declares what the channel introduction presenter needs from its screen: layout measurements for
 * sizing cells, and calls that refresh, insert or partly rebind rows.
 */
package app.channel.detail;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.ChannelDetailIntroductionItem;

import java.util.List;

import base.BaseView;

public interface ChannelDetailView extends BaseView<ChannelDetailPresenter> {

    /**
     * Returns the pixel width of one cell when spanCount cells share a row.
     */
    int calculateItemWidth(int spanCount);

    float getHorizontalMargin();

    void onItemsInserted(int positionStart, int count);

    void onItemChanged(int position);

    void showItems(List<ChannelDetailIntroductionItem> items, DiffUtil.DiffResult result);

    void openMovieDetail(String movieId);

    int getItemTopMargin();

    float getItemMargin();

    void setLoadingVisible(boolean loading);

    void notifyItemPayloadChanged(int selectionIndex, Object o);
}
