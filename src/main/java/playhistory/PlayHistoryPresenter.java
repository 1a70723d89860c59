/*
 * Actions the play-history view forwards to its presenter: paging, row clicks and long clicks,
 * select-all, delete with confirmation, and edit-mode changes.
 */
package playhistory;

import base.BasePresenter;

public interface PlayHistoryPresenter extends BasePresenter {

    void loadFirstPage();

    void onItemClick(int position);

    void loadNextPage();

    void setCategory(String category);

    void onDeleteClick();

    void onSelectAllClick();

    void onConfirmDelete();

    void enterEditMode();

    void dismissEditMode();

    boolean exitEditMode();


    void onViewReleased();

    void onItemLongClick(int position);
}
