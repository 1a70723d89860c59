/*
 * Drives the search screen through a MovieSearchPresenter view and registers itself with that view
 * on construction. A search stores the keyword and shows it. It then switches the screen to
 * search-result mode and asks the view to load results. The mode starts as hot search.
 */
package search;

import com.android.tvremoteime.bean.enums.MovieSearchActivityViewType;

import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import api.ApiService;

public class MovieSearchPresenterImpl implements MovieSearchView {
    private MovieSearchPresenter view;
    private final ApiService dataSource;
    private AppPreferences resourceProvider;
    private CompositeDisposable hotSearchData = new CompositeDisposable();
    private CompositeDisposable searchResultData = new CompositeDisposable();
    private MovieSearchActivityViewType viewType = MovieSearchActivityViewType.hotSearch;
    private String keyword;

    public MovieSearchPresenterImpl(MovieSearchPresenter view, ApiService dataSource, AppPreferences resourceProvider) {
        this.view = view;
        this.dataSource = dataSource;
        this.resourceProvider = resourceProvider;
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    /**
     * Clears only the search-result subscriptions; CompositeDisposable.clear leaves the container
     * usable, so later searches can still add to it.
     */
    @Override
    public void release() {
        searchResultData.clear();
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        view.showKeyword(keyword);
        setViewType(MovieSearchActivityViewType.searchResult);
        view.loadSearchResults(keyword);
    }

    @Override
    public void setViewType(MovieSearchActivityViewType viewType) {
        this.viewType = viewType;
        view.setViewType(viewType);
    }
}
