/*
 * View contract for search, typed on MovieSearchView as its presenter: shows results, keyword and
 * screen mode.
 */
package search;

import base.BaseView;

import com.android.tvremoteime.bean.enums.MovieSearchActivityViewType;

public interface MovieSearchPresenter extends BaseView<MovieSearchView> {

    void loadSearchResults(String keyword);

    void showKeyword(String keyword);

    void setViewType(MovieSearchActivityViewType viewType);
}
