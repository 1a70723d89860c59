/*
 * Keeps the area-code list and its letter-to-position map from AreaCodeManager, fetched on resume
 * while the list is empty, along with the latest search results. Positions from the view are
 * resolved against areaCodes for the main list and against searchResults for the search overlay. A
 * valid click hands the chosen item to view.onAreaCodeSelected. Both lists are replaced wholesale
 * by the callbacks just before they are shown, so a click reads the list that was last displayed.
 */
package areacode;

import com.android.tvremoteime.manager.AreaCodeManager;
import com.android.tvremoteime.mode.SelectAreaCodeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiService;
import app.prefs.AppPreferences;
import app.util.StringUtils;

/**
 * Loads the list from AreaCodeManager on resume and answers the picker's clicks and searches.
 */
public class AreaCodePresenterImpl implements AreaCodePresenter {
    private AreaCodeView view;
    private final ApiService repository;
    private AppPreferences localStore;
    private List<SelectAreaCodeItem> areaCodes = new ArrayList<>();
    /**
     * Maps a group letter to the position of that group's first item. It is filled by the load
     * callback.
     */
    private HashMap<String, Integer> groupIndexMap = new HashMap<>();
    private List<SelectAreaCodeItem> searchResults = new ArrayList<>();
    /**
     * Mirrors the view's search overlay; setSearchVisible updates both together.
     */
    private boolean searchVisible = false;
    private boolean haveNotPhone = false;

    public AreaCodePresenterImpl(AreaCodeView view, ApiService repository, AppPreferences localStore) {
        this.view = view;
        this.repository = repository;
        this.localStore = localStore;
        view.setPresenter(this);
    }

    private void loadAreaCodes() {
        AreaCodeManager.getInstance().requestAreaCodes(new AreaCodeManager.AreaCodeCallback() {
            @Override
            public void onLoaded(List<SelectAreaCodeItem> items, HashMap<String, Integer> indexMap) {
                areaCodes = items;
                groupIndexMap = indexMap;
                view.showAreaCodes(items);
            }
        });
    }

    @Override
    public void onResume() {
        // A load that returns no items leaves the list empty, so the next resume requests it
        // again.
        if (StringUtils.isListEmpty(areaCodes)) {
            loadAreaCodes();
        }
    }

    @Override
    public void setHaveNotPhone(boolean haveNotPhone) {
        this.haveNotPhone = haveNotPhone;
    }

    @Override
    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
        view.setSearchContentVisible(visible);
    }

    @Override
    public boolean isSearchVisible() {
        return searchVisible;
    }

    /**
     * The initial of the group that starts at this position, or null inside a group.
     */
    @Override
    public String getGroupName(int position) {
        // Example: if positions 3 and 4 hold two entries with the same initial and only 3 is
        // flagged as first in its group, position 3 returns its initial and position 4 returns
        // null.
        if (!StringUtils.isValidIndex(position, areaCodes) || !areaCodes.get(position).isFirstInGroup()) {
            return null;
        }
        return areaCodes.get(position).getPinyinInitials();
    }

    @Override
    public Integer getPositionForLetter(String letter) {
        // Null for a letter with no group, for example before the list has loaded, or for a letter
        // that no entry starts with.
        return groupIndexMap.get(letter);
    }

    @Override
    public void onAreaCodeClick(int position) {
        if (StringUtils.isValidIndex(position, areaCodes)) {
            view.onAreaCodeSelected(areaCodes.get(position));
        }
    }

    @Override
    public void onSearchResultClick(int position) {
        if (StringUtils.isValidIndex(position, searchResults)) {
            view.onAreaCodeSelected(searchResults.get(position));
        }
    }

    @Override
    public void search(String keyword) {
        AreaCodeManager.getInstance().searchAreaCodes(keyword, new AreaCodeManager.AreaCodeSearchCallback() {
            @Override
            public void onSearched(String keyword, List<SelectAreaCodeItem> results) {
                // Replaced rather than merged, so result positions match the list just shown.
                searchResults = results;
                view.showSearchResults(results);
            }
        });
    }
}
