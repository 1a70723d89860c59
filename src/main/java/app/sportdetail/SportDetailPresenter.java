/*
 * Presenter contract for the sport detail pager: it builds the page list, adds the schedule page
 * on demand, supplies tab titles and exposes the child fragments it created.
 */
package app.sportdetail;

import base.BasePresenter;

import com.android.tvremoteime.mode.SportDetail;

import app.sport.schedule.SportScheduleFragment;

import app.sport.intro.SportDetailIntroductionFragment;

public interface SportDetailPresenter extends BasePresenter {
    void setSportDetail(SportDetail sportDetail);

    SportScheduleFragment getScheduleFragment();

    void setupPages();

    SportDetailIntroductionFragment getIntroductionFragment();

    void addSchedulePage();

    String getPageTitle(int index);

    void onPageSelected(int position);
}
