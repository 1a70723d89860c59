package channelsearch;

import base.BaseView;

import com.android.tvremoteime.bean.enums.ChannelSearchActivityViewType;

/**
 * Receives view-type and keyword calls from SearchPresenter.
 */
public interface SearchView extends BaseView<SearchPresenterContract> {

    void displayViewType(ChannelSearchActivityViewType viewType);

    void updateKeyword(String keyword);
}
