/*
 * Callbacks the presenter uses to drive the search result screen: showing a list with its diff,
 * updating single rows by position or payload, loading and paging state, navigation, and the
 * margins and column widths used to size rows.
 */
package app.movie.search;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.MovieSearchResultItem;

import java.util.List;

public interface SearchResultView extends BaseView<SearchResultPresenter> {


    void refreshItem(int position);

    void updateItem(int position, Object payload);

    void hideLoading();

    void showLoginRequired();

    void showResults(List<MovieSearchResultItem> items, DiffUtil.DiffResult diffResult);

    void openMovieDetail(String id);

    void onLoadFinished(boolean hasMore);

    float getItemMarginHorizontal();

    float getItemMargin();

    int getItemMarginTop();

    int calcItemWidth(int spanSize);

    void showLoading();
}
