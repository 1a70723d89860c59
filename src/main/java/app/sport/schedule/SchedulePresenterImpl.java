/*
 * Builds the date-grouped schedule list for one sport and keeps the view in step with it.
 * fetchWorldCup requests events for the sport detail's remote events id. A successful result goes
 * to handleWorldCupResult, which converts it on an io thread into rows with a title row before
 * each new date. Back on the main thread it stores the rows in items, shows them and scrolls to
 * todayPosition, which also decides whether back-to-today shows. Both load paths return early
 * without a sport detail, so setSportDetail must come before the first onResume, or only refresh
 * and back-to-today start a load.
 */
package app.sport.schedule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.SportWorldCupType;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportWorldCupItem;
import com.android.tvremoteime.mode.result.WorldCupListItemResult;

import app.util.DateFormatter;
import app.util.Logger;
import app.util.StringUtils;

import api.ApiService;

import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SchedulePresenterImpl implements SchedulePresenter {

    private ScheduleView view;
    private final ApiService repository;
    private AppPreferences navigator;

    private CompositeDisposable pageDisposables = new CompositeDisposable();
    private CompositeDisposable refreshDisposables = new CompositeDisposable();
    private SportDetail sportDetail;

    public SchedulePresenterImpl(ScheduleView view,
                                 ApiService repository,
                                 AppPreferences navigator) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
        this.navigator = navigator;
    }


    /**
     * Every subscription made here, conversion and network alike, lands in refreshDisposables, so
     * it survives onPause and is disposed only by onDestroy.
     */
    private void addDisposable(Disposable disposable) {
        refreshDisposables.add(disposable);
    }

    private void logDebug(Object... param) {
        Logger.logArgs(getClass().getSimpleName(), param);
    }

    /**
     * Serves both the first-load pass with a null result and real server results. With null,
     * conversion yields an empty list, onNext returns without touching the view, and onComplete
     * then calls fetchWorldCup. With a result, onComplete does not fetch again, so the
     * null-then-fetch cycle runs once.
     */
    private void handleWorldCupResult(BaseResult<List<WorldCupListItemResult>> result) {
        if (sportDetail == null) return;

        // The emitted value is ignored; it only moves convertResult onto an io thread before the
        // rows come back on the main thread.
        Observable.just("").subscribeOn(Schedulers.io())
                .map(value -> convertResult(result,
                        value))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SportWorldCupItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<SportWorldCupItem> t) {

                        // Skips only the null-result pass with no rows, so a real result replaces
                        // the list even when it converts to nothing and the view receives an empty
                        // list.
                        if (result == null && StringUtils.isListEmpty(t)) {
                            return;
                        }

                        items = t;
                        view.showWorldCupList(items, null);
                        locateToday();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.finishRefresh(false);

                        if (result == null) {
                            fetchWorldCup();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.finishRefresh(false);

                        if (result == null) {
                            fetchWorldCup();
                        }
                    }
                });
    }

    /**
     * Elapsed-realtime stamp of the last accepted click; -1 means no click has been accepted yet.
     */
    private long lastClickTime = -1;


    /**
     * Returns true for a click less than 500 ms after the last accepted one and leaves the stamp
     * unchanged. For example, after a click accepted at 1000 ms, one at 1300 ms is dropped, and
     * one at 1600 ms is accepted and becomes the new stamp.
     */
    private boolean isFastClick() {
        if (lastClickTime > 0) {
            long curTime = android.os.SystemClock.elapsedRealtime();
            if (curTime - lastClickTime < 500) {
                return true;
            }
        }

        lastClickTime = android.os.SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Cleared after the first onResume, so only that resume triggers a load.
     */
    private boolean firstLoad = true;
    private List<SportWorldCupItem> items = new ArrayList<>();

    /**
     * Row index of today's title, or of the title nearest now when no title is today; -1 when
     * there are no rows.
     */
    private int todayPosition = -1;

    private List<SportWorldCupItem> convertResult(
            @Nullable BaseResult<List<WorldCupListItemResult>> result, String value) {
        return convertToItems("", result == null ? null : result.getData());
    }

    private List<SportWorldCupItem> convertToItems(String pageName,
                                                   List<WorldCupListItemResult> results) {
        List<SportWorldCupItem> items = new ArrayList<>();
        if (results == null) return items;

        List<SportWorldCupItem> scheduleItems = buildScheduleItems(pageName, results);

        if (!StringUtils.isListEmpty(scheduleItems)) {
            items.addAll(scheduleItems);
        }

        return items;
    }


    /**
     * Walks the results in order and adds a title row whenever an item's compact date differs from
     * the previous item's, so a date that reappears after another date gets a second title.
     * Example with now on the 10th at noon: events on the 9th at 20:00 and the 11th at 08:00 give
     * the rows title, event, title, event. The distances are 16 h and 20 h and neither title is
     * today, so todayPosition becomes 0.
     */
    @NonNull
    private List<SportWorldCupItem> buildScheduleItems(String name,
                                                       List<WorldCupListItemResult> results) {
        List<WorldCupListItemResult> results1 = results;
        if (results == null) {
            results1 = new ArrayList<>();
        }

        List<SportWorldCupItem> items = new ArrayList<>();
        // 距当前时间最近的日期标题位置
        int nearestPosition = -1;
        todayPosition = -1;
        long minInterval = -1;
        String toDayDate = DateFormatter.formatDateCompact(ServerClock.getInstance().getServerTime());
        long nowTime = ServerClock.getInstance().getServerTime();
        String oldDate = "";

        for (int i = 0; i < results1.size(); i++) {
            SportWorldCupItem item = new SportWorldCupItem(results1.get(i));

            String newDate = DateFormatter.formatDateCompact(item.getEventStartTime());

            if (!StringUtils.equalsString(oldDate, newDate)) {
                oldDate = newDate;

                SportWorldCupItem titleItem = new SportWorldCupItem();
                titleItem.setEventStartTime(item.getEventStartTime());
                titleItem.setRecommendDateTime(item.getEventStartTime());
                titleItem.setViewItemType(SportWorldCupType.title);
                items.add(titleItem);

                if (StringUtils.equalsString(oldDate, toDayDate)) { // 今天的赛程
                    todayPosition = items.size() - 1;
                }

                // Distance is measured from the first event of each date only; later events on
                // that date never move nearestPosition.
                long interval = Math.abs(item.getEventStartTime() - nowTime);

                // The i == 0 case seeds the minimum; a later title replaces it only with a
                // strictly smaller distance, so ties keep the earlier title.
                if (i == 0) {
                    minInterval = interval;
                    nearestPosition = items.size() - 1;
                } else if (interval < minInterval) { // 最近时间的
                    nearestPosition = items.size() - 1;
                    minInterval = interval;
                }
            }

            items.add(item);
        }

        if (todayPosition < 0) {
            todayPosition = nearestPosition;
        }
        logDebug("todayInListPosition", todayPosition);
        return items;
    }


    @Override
    public void onPause() {
        pageDisposables.clear();
    }

    @Override
    public void onBackToToday() {

        refresh();
        view.showContent();
    }

    @Override
    public void setSportDetail(SportDetail item) {
        this.sportDetail = item;
    }

    @Override
    public void locateToday() {
        if (StringUtils.isValidIndex(todayPosition, items)) {
            view.scrollToPosition(todayPosition);
        }
    }

    @Override
    public void onDestroy() {
        refreshDisposables.clear();
    }

    @Override
    public void onVisibleRangeChanged(int startIndex, int endIndex) {
        logDebug("onScrollChange", startIndex, endIndex, todayPosition);

        boolean visible = false;
        // 如果今天的赛事在可见区域内，不显示“返回今天”
        if (todayPosition >= 0 && (todayPosition < startIndex || todayPosition > endIndex)) {
            visible = true;
        }

        view.setBackToTodayVisible(visible);
    }


    @Override
    public void onResume() {
        // The null result starts the first-load pass, which ends in fetchWorldCup. If sportDetail
        // is still null this does nothing, yet firstLoad is cleared anyway.
        if (firstLoad) {
            handleWorldCupResult(null);
        }

        firstLoad = false;
    }

    @Override
    public void onItemClick(int position) {

        // The fast-click check runs before the index check, so a title-row click also updates the
        // stamp and blocks a quick second tap.
        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(position, items)) return;

        SportWorldCupItem item = items.get(position);

        switch (item.getViewItemType()) {
            case title:

                break;
            case normal:
                view.openDetail(item.getRemoteId());
                break;
        }

    }


    @Override
    public void load(String itemId) {

    }

    @Override
    public void refresh() {
        fetchWorldCup();
    }


    public void fetchWorldCup() {

        if (sportDetail == null) {
            return;
        }

        repository.getWorldCupList(StringUtils.emptyIfNull(sportDetail.getRemoteEventsId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<WorldCupListItemResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<List<WorldCupListItemResult>> result) {

                        // Success goes through conversion. Otherwise the refresh ends, and the
                        // no-data state shows only when no rows are on screen, so a failed refresh
                        // keeps the old list.
                        if (StringUtils.hasSuccessData(result)) {
                            handleWorldCupResult(result);
                        } else {
                            view.finishRefresh(false);
                            if (StringUtils.isListEmpty(items)) {
                                view.showNoData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.finishRefresh(false);
                        if (StringUtils.isListEmpty(items)) {
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
