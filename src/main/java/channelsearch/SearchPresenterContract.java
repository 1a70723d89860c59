package channelsearch;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.ChannelSearchActivityViewType;

/**
 * Calls made on SearchPresenter; startSearch switches to the result view.
 */
public interface SearchPresenterContract extends BasePresenter {
    void changeViewType(ChannelSearchActivityViewType viewType);

    void startSearch(String keyword);
}
