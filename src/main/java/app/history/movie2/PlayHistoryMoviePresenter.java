/*
 * Commands the fragment sends to its presenter: loading pages, item clicks, and entering, changing
 * and leaving multi-select with deletion.
 */
package app.history.movie2;

import base.BasePresenter;

public interface PlayHistoryMoviePresenter extends BasePresenter {
    void loadFirstPage();

    void onItemClick(int pos);

    void loadNextPage();

    void setCategory(String category);

    void requestDelete();

    void toggleSelectAll();

    void deleteSelected();

    void enterMultiSelect();

    void onCancelSelection();

    /**
     * 若当前正在多选模式，则退出多选并返回 true；
     * 否则返回 false。
     */
    boolean exitMultiSelect();

    void onDetached();

    void onItemLongClick(int pos);
}
