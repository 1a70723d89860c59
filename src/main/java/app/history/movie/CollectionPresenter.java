/*
 * Declares the actions a collection list screen sends to its presenter: paging, keyword and type
 * setup, item taps, selection and deletion.
 */
package app.history.movie;

import base.BasePresenter;

public interface CollectionPresenter extends BasePresenter {

     void onItemClick(int position);

     void loadNextPage();

     void requestDelete();

     void setCollectionType(String search);

     void setKeyword(String search);

     void refresh();

     void refreshWithKeyword(String search);

     void toggleSelectAll();

     void deleteSelected();
}
