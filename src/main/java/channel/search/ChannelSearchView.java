/*
 * Callbacks the channel search presenter drives: opening a channel, ending refresh or load-more,
 * showing result lists with an optional diff, and supplying layout sizes for item dimensions.
 */
package channel.search;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.ChannelSearchResultItem;

import java.util.List;

public interface ChannelSearchView extends BaseView<ChannelSearchPresenter> {
    void openPlayDetail(String channelId);

    void onLoadFinished(boolean hasMore);

    void hideLoading();

    void showResults(List<ChannelSearchResultItem> items, DiffUtil.DiffResult diffResult);

    float getSideMargin();

    int calculateItemWidth(int spanSize);

    int getItemTopMargin();

    float getItemSpacing();

}
