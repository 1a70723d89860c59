/*
 * Actions the search result screen forwards to its presenter: keyword and filter changes, taps on
 * rows and favourite buttons, and paging through refresh and loadMore.
 */
package app.movie.search;

import base.BasePresenter;

public interface SearchResultPresenter extends BasePresenter {

    void setKeyword(String keyword);

    void resetOptions();

    void start();

    void onItemClick(int position);

    void onOptionSelected(int parentPosition, int optionPosition, int optionChildPosition);

    void onCollectionClick(int position);

    void refresh();

    void loadMore();

    void search(String keyword);

}
