package app.history;

import base.BasePresenter;

import java.util.List;

/**
 * Drives the tabbed play-history page, where a tab index selects both the history type and its
 * fragment.
 */
public interface PlayHistoryPresenter extends BasePresenter {

    List<String> getTabTitles();

    String getTabTitle(int index);

    void onPageSelected(int index);

    void onMultiSelectClick();

    void onCancelClick();

    boolean handleBackPressed();
}
