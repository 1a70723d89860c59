/*
 * Actions the selection panel sends its presenter: clicks by index, data refresh, data source,
 * type-list visibility and release.
 */
package app.sport;

import base.BasePresenter;

import app.listener.SportSelectionProvider;

public interface SportSelectionPresenter extends BasePresenter{
    void onTypeClicked(int index);
    boolean isTypeListHidden();
    void setDataSource(SportSelectionProvider dataSource);
    void release();
    void onItemClicked(int index);
    void refreshData(boolean initData);
}
