/*
 * Actions the cache screen passes to its presenter: item taps and long presses, opening items,
 * multi-select edit mode, bulk actions and back handling.
 */
package cache;

import base.BasePresenter;

public interface CachePresenter extends BasePresenter {
    void deselectAll();

    void onItemClick(int position);


    void onItemOpen(int position);


    void exitEditMode();


    void toggleSelectAll();


    void startDownload();


    void toggleSortOrder();

    void enterEditMode();

    void onBackPressed();

    boolean dismissEditMode();

    void onItemLongClick(int position);

}
