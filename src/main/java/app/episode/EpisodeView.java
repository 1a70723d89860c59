/*
 * Callbacks the episode presenter uses to redraw one item, report a chosen index, scroll, set grid
 * columns and show the list.
 */
package app.episode;

import com.android.tvremoteime.mode.ChannelSelectionItem;

import java.util.List;

import base.BaseView;

public interface EpisodeView extends BaseView<EpisodePresenter> {
    void refreshItem(int idx);

    void onEpisodeChosen(int idx);

    void scrollToItem(int idx);

    void setSpanCount(int idx);

    void setEpisodes(List<ChannelSelectionItem> channelItems);
}
