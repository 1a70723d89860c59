/*
 * Keeps the search screen's state, the current keyword and view type, and pushes each change to
 * its SearchView. The constructor registers the presenter with the view, and startSearch goes
 * through changeViewType, so the stored type and the shown one always change together.
 */
package channelsearch;

import com.android.tvremoteime.bean.enums.ChannelSearchActivityViewType;

import app.prefs.AppPreferences;
import api.ApiService;

public class SearchPresenter implements SearchPresenterContract {
    private SearchView view;
    private final ApiService dataSource;
    private AppPreferences resourceProvider;
    /**
     * Stays empty until changeViewType or startSearch sets another type.
     */
    private ChannelSearchActivityViewType viewType = ChannelSearchActivityViewType.empty;
    private String keyword;

    public SearchPresenter(SearchView view, ApiService dataSource, AppPreferences resourceProvider) {
        this.view = view;
        this.dataSource = dataSource;
        this.resourceProvider = resourceProvider;
        this.view.setPresenter(this);
    }

    @Override
    public void startSearch(String keyword) {
        // The result view is shown first, so the keyword reaches its fragment.
        this.keyword = keyword;
        changeViewType(ChannelSearchActivityViewType.searchResult);
        view.updateKeyword(keyword);
    }

    @Override
    public void changeViewType(ChannelSearchActivityViewType viewType) {
        this.viewType = viewType;
        view.displayViewType(viewType);
    }
}
