/*
 * Builds one tab title and one PlayHistoryMovieFragment per PlayHistoryType in start(), keeping
 * the two lists at matching indexes, and hands the fragments to the view. The view reports page
 * changes through onPageSelected, which records selectedIndex. Header clicks and the back press
 * then pass the fragment at that index to the view. Until a page is selected, selectedIndex is 0,
 * so those calls go to the first tab's fragment.
 */
package app.history;

import androidx.fragment.app.Fragment;

import app.history.movie2.PlayHistoryMovieFragment;
import app.prefs.AppPreferences;
import app.util.StringUtils;

import com.android.tvremoteime.bean.enums.PlayHistoryType;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per play-history type, each a PlayHistoryMovieFragment. Header clicks and the back
 * press act on the fragment of the selected tab.
 */
public class PlayHistoryPresenterImpl implements PlayHistoryPresenter {

    private PlayHistoryView view;
    private final ApiService repository;
    private AppPreferences preferences;
    /**
     * Index of the current tab. It starts at 0 and changes only in onPageSelected, for an index
     * that passes the check.
     */
    private int selectedIndex;
    /**
     * Parallel to fragments: titles.get(i) names the tab of fragments.get(i).
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public PlayHistoryPresenterImpl(PlayHistoryView view, ApiService repository, AppPreferences preferences) {
        this.view = view;
        this.repository = repository;
        this.preferences = preferences;
        // Registers with the view at construction, before start() fills the tabs.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // The lists are only appended to, so each call adds one tab per type, in the enum's
        // declaration order.
        for (PlayHistoryType type : PlayHistoryType.values()) {
            titles.add(type.getDescription());
            fragments.add(PlayHistoryMovieFragment.newInstance(type));
        }
        view.onFragmentsLoaded(fragments);
    }

    @Override
    public List<String> getTabTitles() {
        return titles;
    }

    @Override
    public String getTabTitle(int index) {
        // An out-of-range index, such as -1 or titles.size(), yields an empty title instead of an
        // exception.
        if (index < 0 || index >= titles.size()) {
            return "";
        }
        return titles.get(index);
    }

    @Override
    public void onPageSelected(int index) {
        // If the check rejects an index, selectedIndex is left as it was, so the header actions
        // keep targeting the previous tab.
        if (!StringUtils.isValidIndex(index, fragments)) {
            return;
        }
        selectedIndex = index;
        view.releaseFragmentPresenter(fragments.get(index));
    }

    @Override
    public void onMultiSelectClick() {
        if (StringUtils.isValidIndex(selectedIndex, fragments)) {
            view.startFragmentMultiSelect(fragments.get(selectedIndex));
        }
    }

    @Override
    public void onCancelClick() {
        if (StringUtils.isValidIndex(selectedIndex, fragments)) {
            view.cancelFragmentSelection(fragments.get(selectedIndex));
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (!StringUtils.isValidIndex(selectedIndex, fragments)) {
            return false;
        }
        // With no fragment at the index this returns false and leaves back handling to the caller;
        // otherwise the fragment's answer decides.
        return view.handleFragmentBackPress(fragments.get(selectedIndex));
    }
}
