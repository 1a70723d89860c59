/*
 * Keeps parallel lists of CollectionType values and one PlayHistoryFragment per type, and routes
 * tab events to the view with the fragment at the selected index. loadTabs must run first, since
 * the show, hide, select and back methods look up fragments by selectedIndex and do nothing, or
 * return false, while the list is empty. Until onPageSelected runs, selectedIndex is 0 and
 * getCollectionType returns null.
 */
package collection.ui;

import androidx.fragment.app.Fragment;

import app.prefs.AppPreferences;
import app.util.StringUtils;

import com.android.tvremoteime.bean.enums.CollectionType;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import playhistory.PlayHistoryFragment;
import io.reactivex.disposables.CompositeDisposable;

public class CollectionPagePresenter implements CollectionPresenter {

    private CollectionView view;
    private final ApiService repository;
    private AppPreferences resourceHelper;
    private CompositeDisposable pageDisposables = new CompositeDisposable();
    private CompositeDisposable loadDisposables = new CompositeDisposable();
    private CollectionType selectedType;
    private int selectedIndex;
    private List<CollectionType> types = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public CollectionPagePresenter(CollectionView view,
                                   ApiService repository,
                                   AppPreferences resourceHelper) {
        this.view = view;
        this.repository = repository;
        this.resourceHelper = resourceHelper;
        this.view.setPresenter(this);
    }

    @Override
    public CollectionType getCollectionType() {
        return selectedType;
    }

    @Override
    public void loadTabs() {
        // Appends to the existing lists without clearing them, so a second call adds every type
        // and fragment again.
        for (CollectionType type : CollectionType.values()) {
            types.add(type);
            fragments.add(PlayHistoryFragment.newInstance(type));
        }
        view.setFragments(fragments);
    }

    @Override
    public void showCurrentFragment() {
        if (!StringUtils.isValidIndex(selectedIndex, fragments)) {
            return;
        }
        Fragment fragment = fragments.get(selectedIndex);
        view.onFragmentShown(fragment);
    }

    @Override
    public String getTabTitle(int index) {
        if (index < 0 || index >= types.size()) {
            return "";
        }
        return types.get(index).getDescription();
    }

    @Override
    public void onPageSelected(int position) {
        // An out-of-range position leaves both the index and the type unchanged.
        if (position < 0 || position >= types.size()) {
            return;
        }
        selectedIndex = position;
        selectedType = types.get(position);
        if (StringUtils.isValidIndex(selectedIndex, fragments)) {
            Fragment fragment = fragments.get(selectedIndex);
            view.onFragmentSelected(fragment);
        }
    }

    @Override
    public void hideCurrentFragment() {
        if (!StringUtils.isValidIndex(selectedIndex, fragments)) {
            return;
        }
        Fragment fragment = fragments.get(selectedIndex);
        view.onFragmentHidden(fragment);
    }

    @Override
    public List<CollectionType> getTabTypes() {
        // Returns the live list rather than a copy, so a caller's changes affect titles and
        // selection.
        return types;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no fragment to ask, leaving back handling to the caller.
        if (!StringUtils.isValidIndex(selectedIndex, fragments)) {
            return false;
        }
        Fragment fragment = fragments.get(selectedIndex);
        return view.handleBackPressed(fragment);
    }
}
