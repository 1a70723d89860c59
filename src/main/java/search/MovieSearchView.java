/*
 * Presenter contract for search: start a search and switch the screen mode.
 */
package search;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.MovieSearchActivityViewType;

public interface MovieSearchView extends BasePresenter {
    void search(String keyword);

    void setViewType(MovieSearchActivityViewType viewType);
}
