package channelsearch;

import base.BaseView;

import com.android.tvremoteime.mode.result.ChannelDetail;

/**
 * View of the older channel search screen: loading state, an empty result and the channel to play.
 */
public interface ChannelSearchView extends BaseView<ChannelSearchPresenter> {
    void showLoadingState();

    void hideLoadingState();

    void onDataEmpty();

    void openChannel(ChannelDetail channelDetail);
}
