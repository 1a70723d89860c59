/*
 * Owns the sport detail page list and its child fragments, and drives the view through
 * SportDetailView callbacks. setupPages resets the pager to a single introduction page.
 * addSchedulePage later appends a schedule page once, seeded with the latest detail. pageTypes and
 * pageFragments are kept in step, index for index, which lets tab titles and selection be resolved
 * by position.
 */
package app.sportdetail;

import androidx.fragment.app.Fragment;

import com.android.tvremoteime.bean.enums.SportDetailViewPageType;
import com.android.tvremoteime.mode.SportDetail;

import api.ApiService;

import app.prefs.AppPreferences;

import io.reactivex.disposables.CompositeDisposable;

import app.sport.intro.SportDetailIntroductionFragment;
import app.sport.schedule.SportScheduleFragment;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;

public class SportDetailPresenterImpl implements SportDetailPresenter {
    private SportDetailView view;
    private SportDetail sportDetail;
    private Gson gson = new Gson();
    private final ApiService repository;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private AppPreferences resourceHelper;
    /**
     * Parallel to pageFragments, so entry i describes page i; the view's tab strip reads this same
     * list for its tab count.
     */
    private List<SportDetailViewPageType> pageTypes = new ArrayList<>();
    private List<Fragment> pageFragments = new ArrayList<>();
    private SportDetailViewPageType selectedPageType;

    private SportDetailIntroductionFragment introductionFragment = null;
    private SportScheduleFragment scheduleFragment = null;

    public SportDetailPresenterImpl(
            SportDetailView view,
            ApiService repository,
            AppPreferences resourceHelper
    ) {
        this.view = view;
        this.repository = repository;
        view.attachPresenter(this);
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    @Override
    public void setSportDetail(SportDetail sportDetail) {
        this.sportDetail = sportDetail;
    }

    @Override
    public SportScheduleFragment getScheduleFragment() {
        return scheduleFragment;
    }

    @Override
    public void onDestroy() {
        destroyDisposables.clear();
    }

    @Override
    public void setupPages() {
        // Every call creates a fresh introduction fragment and drops any schedule page, so the
        // view ends up with exactly one page.
        introductionFragment = SportDetailIntroductionFragment.newInstance();
        scheduleFragment = null;
        pageTypes.clear();
        pageFragments.clear();
        pageTypes.add(SportDetailViewPageType.Introduction);
        pageFragments.add(introductionFragment);
        view.setFragments(pageFragments);
        view.setPageTypes(pageTypes);
    }

    @Override
    public SportDetailIntroductionFragment getIntroductionFragment() {
        return introductionFragment;
    }

    @Override
    public void addSchedulePage() {
        // This guard turns repeat calls into no-ops; setupPages clears the field, so a schedule
        // page can be added again after a reset.
        if (this.scheduleFragment != null) return;
        this.scheduleFragment = SportScheduleFragment.newInstance();
        // sportDetail is still null here if setSportDetail has not been called yet.
        this.scheduleFragment.setSportDetail(sportDetail);
        pageTypes.add(SportDetailViewPageType.Schedule);
        pageFragments.add(scheduleFragment);
        // Tabs are refreshed before the page insert is announced. The inserted index is the last
        // one, for example 1 after setup's single introduction page.
        view.notifyNavigatorChanged();
        view.notifyPageInserted(pageFragments.size() - 1);
    }

    @Override
    public String getPageTitle(int index) {
        // An out-of-range index gives an empty title instead of throwing.
        if (index < 0 || index >= pageTypes.size()) {
            return "";
        }
        return pageTypes.get(index).getDescription();
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= pageTypes.size()) {
            return;
        }
        selectedPageType = pageTypes.get(position);
    }
}
