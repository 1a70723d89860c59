/*
 * Callbacks the hot-search presenter uses to display history and pages and to start a search.
 */
package hotsearch;

import androidx.fragment.app.Fragment;

import base.BaseView;

import java.util.List;

public interface HotSearchView extends BaseView<HotSearchPresenter> {
    void showHistory(List<String> list);
    void openSearch(String key);
    void showPages(List<Fragment> pages);
}
