/*
 * Actions the cache list screen forwards to its presenter: taps, detail requests and long presses
 * by row position, multi-select control, select-all, deletion and back handling.
 */
package app.cache.manage;

import base.BasePresenter;

public interface CachePresenter extends BasePresenter {
    void onItemClick(int position) ;

    void onItemDetail(int position);

    void onItemLongPress(int position);

     void exitMultiSelect();

     void enterMultiSelect();

    void updateDeleteButton();

    void toggleSelectAll();

    void deleteSelected();

    void onBack();

    boolean exitMultiSelectIfNeeded();
}
