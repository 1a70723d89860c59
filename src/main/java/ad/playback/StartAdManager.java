/*
 * Plays the start ad of a movie resource as a timed sequence of child ads counted down once per
 * second. cacheStartAd builds one item per resource type name; startAd picks the item by the last
 * selection's type, skips it when that selection already played its ad or the guest/VIP rule
 * applies, and otherwise counts down on the main thread. Each tick calls switchImageResource to
 * move to the child whose start offset has been reached. syncCountDown stops the timer and saves
 * the seconds left into a selection item so a later startAd given that item continues from there.
 */
package ad.playback;

import com.android.tvremoteime.bean.enums.MovieBaseAdClickType;
import com.android.tvremoteime.bean.enums.MoviePlayAdType;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.result.MovieDetailResultResources;
import com.android.tvremoteime.mode.result.MovieDetailResultResourcesMovieStartAd;
import com.android.tvremoteime.mode.result.MovieDetailResultResourcesMovieStartAdChild;
import com.android.tvremoteime.mode.result.MovieDetailResultResourcesMovieStartAdChildInfo;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.playback.PlayerConfig;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StartAdManager {

    /**
     * A start reports onAdVisibleChanged(true) then onCountDown; finishing or skipping reports
     * onAdFinished then onAdVisibleChanged(false).
     */
    public interface StartAdCallback {

        void onCountDown(int seconds);

        void onChildChanged(MovieStartPlayAdChildItem item);

        void onAdFinished(MovieSelectionItem item);

        void onAdVisibleChanged(boolean isVisible);

    }

    /**
     * Collects each countdown subscription so clearDisposables and release can stop them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable playDisposables = new CompositeDisposable();

    /**
     * Start ad items by resource type name, replaced when the same name is cached again.
     */
    private HashMap<String, MovieStartPlayAdItem> adItemMap = new HashMap<>();

    private MovieStartPlayAdItem startAdItem;

    private int startPlayAdIndex = -1;
    private MovieStartPlayAdChildItem currentChildItem = null;
    private Disposable countDownDisposable = null;
    private int countDownSeconds = -1;
    /**
     * Index last sent through onChildChanged; startAd resets it to -1 so the starting child is
     * reported once.
     */
    private int lastStartPlayAdIndex = -1;

    private boolean isPlaying = false;
    private StartAdCallback callback;

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void disposeCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    /**
     * Returns the last child whose start offset is at or before the elapsed milliseconds for the
     * given seconds left, or the last child if none starts later. Example: offsets 0, 4000 and
     * 9000 in a 12000 ms ad; 6 seconds left gives elapsed 6000, the loop breaks at index 2 and
     * returns 1.
     */
    private int calcStartIndex(int countDownSeconds) {
        MovieStartPlayAdItem item = this.startAdItem;
        if (item == null) {
            return 0;
        }
        if (StringUtils.isListEmpty(item.getAdChildItems())) {
            return 0;
        }
        int startIndex = item.getAdChildItems().size() - 1;
        int duration = item.getTotalDuration();

        int seconds = countDownSeconds;
        int millSeconds = seconds * 1000;
        int elapsedTime = duration - millSeconds;

        for (int i = 0; i < item.getAdChildItems().size(); i++) {
            MovieStartPlayAdChildItem child = item.getAdChildItems().get(i);
            log("xxxxxx", i, child.getElapsedTime(), elapsedTime);
            if (elapsedTime < child.getElapsedTime()) {
                startIndex = i - 1;
                log("xxxxxx end break ", startIndex);
                break;
            }
        }
        return startIndex;
    }

    /**
     * Hides the ad, stops the timer and clears the playing flag, leaving countDownSeconds as it
     * is.
     */
    private void resetState() {
        if (callback != null) {
            callback.onAdVisibleChanged(false);
        }
        cancelCountDown();
        isPlaying = false;
    }

    /**
     * Reports onAdFinished with the given selection (null from stopAd) before hiding, so listeners
     * see the finish first.
     */
    private void finishAd(final MovieSelectionItem selectionItem) {
        isPlaying = false;
        if (callback != null) {
            callback.onAdFinished(selectionItem);
        }
        resetState();
    }

    private void startCountDown(final MovieSelectionItem selectionItem) {
        disposeCountDown();
        // Ticks once per second on the main thread until the countdown runs out.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        countDownDisposable = disposable;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long item) {
                        // At zero the ad finishes and the count becomes -1, which syncCountDown
                        // would save as a request to start from full length.
                        countDownSeconds--;
                        if (countDownSeconds <= 0) {
                            countDownSeconds = -1;
                            finishAd(selectionItem);
                        } else {
                            if (callback != null) {
                                callback.onCountDown(countDownSeconds);
                            }
                        }

                        // Also runs on the finishing tick, after onAdFinished.
                        switchImageResource();

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        finishAd(selectionItem);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Steps to the next child once elapsed time, total milliseconds minus remaining seconds times
     * 1000, reaches its start offset, one step per call. Example: offsets 0 and 4000 in a 12000 ms
     * ad; 8 seconds left gives elapsed 4000 and moves to index 1.
     */
    private void switchImageResource() {
        MovieStartPlayAdItem item = this.startAdItem;
        if (item == null) {
            return;
        }
        if (StringUtils.isListEmpty(item.getAdChildItems())) {
            return;
        }
        log("switchImageResource startPlayAdIndex ", startPlayAdIndex);

        if (!StringUtils.isValidIndex(startPlayAdIndex, item.getAdChildItems())) {
            return;
        }

        if (StringUtils.isValidIndex(startPlayAdIndex + 1, item.getAdChildItems())) {
            MovieStartPlayAdChildItem adItem = item.getAdChildItems().get(startPlayAdIndex + 1);
            if (item.getTotalDuration() - countDownSeconds * 1000 >= adItem.getElapsedTime()) {
                startPlayAdIndex++;
                currentChildItem = adItem;
            }
        }

        if (lastStartPlayAdIndex == startPlayAdIndex) {
            log("switchImageResource lastStartPlayAdIndex == startPlayAdIndex ", startPlayAdIndex);
            return;
        }

        currentChildItem = item.getAdChildItems().get(startPlayAdIndex);
        if (callback != null) {
            callback.onChildChanged(currentChildItem);
        }
        lastStartPlayAdIndex = startPlayAdIndex;
    }

    /**
     * Pauses the start ad and records its seconds left on the selection; startAd reads that value
     * back from its currentSelectionItem argument. isPlaying is unchanged, and a null selection
     * leaves the timer running.
     */
    public void syncCountDown(MovieSelectionItem selectionItem) {
        if (selectionItem == null) {
            return;
        }
        cancelCountDown();

        selectionItem.setAdCountDownSeconds(countDownSeconds);
    }

    /**
     * Stops the timer only; no callback fires and isPlaying keeps its value.
     */
    public void cancelCountDown() {
        disposeCountDown();
    }

    public void log(Object... values) {
        Logger.logArgs(getClass().getSimpleName(), values);
    }

    /**
     * Finishes with callbacks and a null selection.
     */
    public void stopAd() {
        cancelCountDown();
        finishAd(null);
    }

    public MovieStartPlayAdChildItem getCurrentChildItem() {
        return currentChildItem;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Drops the callback, then disposes the tracked countdowns.
     */
    public void release() {
        this.callback = null;
        clearPlayDisposables();
        clearDisposables();
    }


    /**
     * Builds an item only when PlayerConfig.enableAutoSkip is set and child URLs exist. Each child
     * with a positive keep time gets it in milliseconds and a start offset equal to the sum of
     * earlier kept children; total seconds are total milliseconds divided by 1000, rounded down.
     * Example: 3, 4 and 5 seconds give offsets 0, 3000 and 7000 and 12000 ms in total.
     */
    public void cacheStartAd(MovieDetailResultResources movieDetailResultResources) {
        if (!PlayerConfig.enableAutoSkip) {
            return;
        }
        if (movieDetailResultResources == null) {
            return;
        }
        if (movieDetailResultResources.getMovieStartAd() == null) {
            return;
        }
        MovieDetailResultResourcesMovieStartAd playingAd = movieDetailResultResources.getMovieStartAd();
        if (playingAd.getPlayUrlInfo() == null) {
            return;
        }
        if (StringUtils.isListEmpty(playingAd.getPlayUrlInfo().getPlayAdUrlList())) {
            return;
        }

        MovieStartPlayAdItem item = new MovieStartPlayAdItem();

        int duration = playingAd.getKeepTime() * 1000;

        int period = (int) ((float) duration / playingAd.getPlayUrlInfo().getPlayAdUrlList().size());
        int maxPeriod = Math.max(period, 1000);


        List<MovieStartPlayAdChildItem> adItems = new ArrayList<>();
        MovieDetailResultResourcesMovieStartAdChildInfo info = playingAd.getPlayUrlInfo();

        int totalDuration = 0;
        for (int i = 0; i < info.getPlayAdUrlList().size(); i++) {
            MovieDetailResultResourcesMovieStartAdChild child = info.getPlayAdUrlList().get(i);
            // A zero or negative keep time drops the child; if all are dropped the duration is
            // zero, which startAd treats as no ad.
            if (child.getKeepTime() <= 0) {
                continue;
            }
            MovieStartPlayAdChildItem adChildItem = new MovieStartPlayAdChildItem();
            adChildItem.setKeepTime(child.getKeepTime() * 1000);
            MoviePlayAdType adType = MoviePlayAdType.valueOfValue(child.getDisplayType());
            switch (adType) {
                case WebUrl:
                    adChildItem.setOpenUrl(child.getTarget());
                    adChildItem.setAdClickWebUrl(child.getTarget());
                    adChildItem.setAdClickType(MovieBaseAdClickType.web);
                    break;
                case MovieHead:
                    adChildItem.setMovieId(child.getTarget());
                    adChildItem.setAdClickMovieId(child.getTarget());
                    adChildItem.setAdClickType(MovieBaseAdClickType.movie);
                    break;
                default:
                    break;
            }
            adChildItem.setPlayUrl(child.getUrl());
            adChildItem.setTitle(playingAd.getTip());
            adChildItem.setElapsedTime(totalDuration);
            adItems.add(adChildItem);
            totalDuration += adChildItem.getKeepTime();
            log("时序时间", playingAd.getTip(), duration, period, maxPeriod, adChildItem.getKeepTime());
        }
        item.setTotalDuration(totalDuration);
        item.setTotalDurationSecond(totalDuration / 1000);
        item.setAdChildItems(adItems);

        adItemMap.put(movieDetailResultResources.getTypeName(), item);
    }

    public void setCallback(StartAdCallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the ad for lastSelectionItem's resource type; lastSelectionItem must not be null and
     * is the selection passed to onAdFinished. currentSelectionItem may be null and only supplies
     * a saved countdown.
     */
    public void startAd(final MovieSelectionItem currentSelectionItem, final MovieSelectionItem lastSelectionItem) {
        cancelCountDown();

        MovieStartPlayAdItem item = this.adItemMap.get(lastSelectionItem.getResourcesType());
        if (item == null || item.getTotalDuration() <= 0 || StringUtils.isListEmpty(item.getAdChildItems())) {
            log("无需广告");
            finishAd(lastSelectionItem);
            return;
        }

        // A selection already marked as having played its ad gets no second run.
        if (lastSelectionItem.isPlayAdSuccess()) {
            log("无需广告");
            finishAd(lastSelectionItem);
            return;
        }
        // When MovieCacheManager2 reports guest view disabled, VIP resource types get no ad.
        if (MovieCacheManager2.getInstance().isGuestViewDisabled()) {
            if (lastSelectionItem.isVipResourcesType()) {
                log("无需广告");
                finishAd(lastSelectionItem);
                return;
            }
        }
        this.startAdItem = item;

        isPlaying = true;

        lastStartPlayAdIndex = -1;
        // A saved count of 0 or more resumes there. A count of 0 gives elapsed equal to the total,
        // so the last child is picked and the first tick finishes the ad.
        if (currentSelectionItem != null && currentSelectionItem.getAdCountDownSeconds() >= 0) {
            this.countDownSeconds = currentSelectionItem.getAdCountDownSeconds();
            this.startPlayAdIndex = calcStartIndex(countDownSeconds);
        } else {
            this.countDownSeconds = item.getTotalDurationSecond();
            this.startPlayAdIndex = 0;
        }
        if (callback != null) {
            callback.onAdVisibleChanged(true);
            callback.onCountDown(countDownSeconds);
        }

        // With lastStartPlayAdIndex at -1, this reports the starting child right away instead of
        // after the first tick.
        currentChildItem = null;
        switchImageResource();
        startCountDown(lastSelectionItem);

    }

    public void clearPlayDisposables() {
        playDisposables.clear();
    }

    public void clearDisposables() {
        disposables.clear();
    }

}
