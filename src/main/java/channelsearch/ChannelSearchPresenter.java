package channelsearch;

import base.BasePresenter;

/**
 * Presenter of the older channel search screen: paged keyword search and the channel detail
 * lookup that opens playback.
 */
public interface ChannelSearchPresenter extends BasePresenter {
    void searchChannels(boolean loadMore, String keyword, int pageIndex, int pageSize);

    void loadChannelDetail(String stationNumber);

    void loadVipChannelDetail(String stationNumber);
}
