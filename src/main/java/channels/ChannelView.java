/*
 * Callbacks a presenter uses to drive the channel screen: filling the category and channel lists,
 * with or without a precomputed DiffUtil result, redrawing a category row, and opening channel,
 * live-source or on-demand screens.
 */
package channels;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.db.TVCategory;
import com.android.tvremoteime.mode.db.TVChannel;

import java.util.List;

public interface ChannelView extends BaseView<ChannelPresenter> {
    void showChannels(List<TVChannel> channelList, DiffUtil.DiffResult result);
    void showChannelList(List<TVChannel> channelList);
    void showCategories(List<TVCategory> categoryList, DiffUtil.DiffResult result);
    void notifyCategoryChanged(int selectedIndex);
    void openChannel(TVChannel channel);

    void openOnDemandSource();

    void setCategories(List<TVCategory> remoteCategories);

    void openLiveSource();
}
