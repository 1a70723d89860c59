/*
 * Presenter contract for a sport schedule list: sport detail input, loading and refresh,
 * visible-range tracking, jumping to today, and item clicks.
 */
package app.sport.schedule;

import com.android.tvremoteime.mode.SportDetail;

import base.BasePresenter;

public interface SchedulePresenter extends BasePresenter {

    void setSportDetail(SportDetail item);

    void onBackToToday();

    void locateToday();

    void onVisibleRangeChanged(int firstVisible, int lastVisible);

    void onItemClick(int position);

    void refresh();

    void load(String itemId);
}
