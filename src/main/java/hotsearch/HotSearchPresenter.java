/*
 * Actions the hot-search screen sends to its presenter: history clicks, clearing, loading and
 * saving keys.
 */
package hotsearch;

import base.BasePresenter;

public interface HotSearchPresenter extends BasePresenter {
    void onHistoryClick(int position, boolean isDelete);
    void clearHistory();
    void loadData();
    void saveSearchKey(String searchKey);
}
