/*
 * Actions the cache screen's view forwards to its presenter: back handling, item clicks and long
 * clicks, and multi-select with select-all and delete.
 */
package app.cache.ui;

import base.BasePresenter;

public interface CachePresenter extends BasePresenter {
    void setMovieId(String movieId);

    boolean onBackPressed();

    void hideControls();

    void exitMultiSelect();

    void deleteSelected();

    void enterMultiSelect();

    void toggleSelectAll();

    void onItemLongClick(int position);

    void onItemClick(int position);

    void onItemOpen(int position);

    void onBackKey();


}
