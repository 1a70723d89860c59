/*
 * Turns the mid-playback ad data of a movie resource into a timed sequence of child ads driven by
 * a one-second countdown. cachePlayingAd builds one ad item per resource type name; setResources
 * picks the item and selection for the current resource; checkShowPlayingAd, fed the playback
 * position, starts the ad once the configured gap has passed. startPlayingAd sets the countdown,
 * startCountDown ticks it, and each tick calls switchImageResource to move to the child whose
 * start offset has been reached. pausePlayingAd and resumePlayingAd carry the remaining seconds
 * across a pause, and PlayingAdCallback receives progress, child changes, start, end and
 * visibility.
 */
package ad.playback;

import com.android.tvremoteime.bean.enums.MovieBaseAdClickType;
import com.android.tvremoteime.bean.enums.MoviePlayAdType;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.result.MovieDetailResultResources;
import com.android.tvremoteime.mode.result.MovieDetailResultResourcesMoviePlayingAd;
import com.android.tvremoteime.mode.result.MovieDetailResultResourcesMoviePlayingAdChild;
import com.android.tvremoteime.mode.result.MovieDetailResultResourcesMoviePlayingAdChildInfo;
import com.android.tvremoteime.mode.result.MoviePlayingAdChildItem;
import com.android.tvremoteime.mode.result.MoviePlayingAdItem;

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

public class PlayingAdManager {

    /**
     * A started ad reports onAdStart, onAdVisibleChanged(true) and onCountDown in that order.
     * Finishing, or skipping because no ad applies, reports onAdFinished and then
     * onAdVisibleChanged(false). Countdown ticks call it on the main thread.
     */
    public interface PlayingAdCallback {

        void onCountDown(int seconds);

        void onChildChanged(MoviePlayingAdChildItem item);

        void onAdStart();

        void onAdFinished(MovieSelectionItem item);

        void onAdVisibleChanged(boolean isVisible);

    }

    /**
     * Collects every countdown subscription so clearDisposables and release can stop running
     * timers; CompositeDisposable.clear disposes them and leaves the container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable playDisposables = new CompositeDisposable();

    /**
     * Built ad items keyed by resource type name; caching the same name again replaces the entry.
     */
    private HashMap<String, MoviePlayingAdItem> adItemMap = new HashMap<>();

    private MoviePlayingAdItem playingAdItem;

    private int startPlayAdIndex = -1;
    private MoviePlayingAdChildItem currentChildItem = null;
    private Disposable countDownDisposable = null;
    private int countDownSeconds = -1;
    /**
     * Index last reported through onChildChanged, so each child is announced once; startPlayingAd
     * resets it to -1 so the starting child is announced again.
     */
    private int lastStartPlayAdIndex = -1;
    /**
     * Playback position of the last check that passed the gap test; -1 after setResources, so the
     * first gap is measured from just before position zero.
     */
    private long lastCheckTime = -1;
    private MovieSelectionItem selectionItem;
    private boolean isPlaying = false;
    private PlayingAdCallback callback;

    /**
     * Seconds left when the ad was paused while playing, or -1. A value of 0 or more makes
     * startPlayingAd resume instead of starting fresh. Cleared by finishAd, resetAd and
     * setResources.
     */
    private int resumeSeconds;

    private String resourcesType;

    /**
     * Fresh starts since the last setResources, compared against the item's repeat count.
     */
    private int repeatPlayCount = 0;

    /**
     * Moves forward at most one child per call, once elapsed time (total milliseconds minus
     * remaining seconds times 1000) reaches the next child's start offset. Example: children
     * starting at 0 and 5000 ms in an 8000 ms ad; with 4 seconds left elapsed is 4000 and the
     * index stays 0, with 3 left it is 5000 and the index becomes 1.
     */
    private void switchImageResource() {
        MoviePlayingAdItem item = this.playingAdItem;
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
            MoviePlayingAdChildItem adItem = item.getAdChildItems().get(startPlayAdIndex + 1);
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

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void disposeCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    private void cancelCountDown() {
        disposeCountDown();
    }

    /**
     * Finds the child to show when resuming with the given seconds left: the last child whose
     * start offset is at or before the elapsed time, defaulting to the last child when none starts
     * later. Example: children at 0 and 5000 ms in 8000 ms; 5 seconds left gives elapsed 3000, the
     * loop breaks at index 1 and returns 0; 2 seconds left gives 6000, no break, returns 1.
     */
    private int calcStartIndex(int countDownSeconds) {
        MoviePlayingAdItem item = this.playingAdItem;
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
            MoviePlayingAdChildItem child = item.getAdChildItems().get(i);
            log("xxxxxx", i, child.getElapsedTime(), elapsedTime);
            if (elapsedTime < child.getElapsedTime()) {
                startIndex = i - 1;
                log("xxxxxx end break ", startIndex);
                break;
            }
        }
        return startIndex;
    }

    private void stopCountDownAndNotify() {
        if (callback != null) {
            callback.onAdVisibleChanged(false);
        }
        cancelCountDown();
    }

    /**
     * Clears the resume point and playing flag, reports onAdFinished with the given selection
     * (null from stopAd), then hides the ad and cancels the countdown.
     */
    private void finishAd(final MovieSelectionItem selectionItem) {
        resumeSeconds = -1;
        isPlaying = false;
        if (callback != null) {
            callback.onAdFinished(selectionItem);
        }
        stopCountDownAndNotify();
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
                        // Reaching zero ends the ad and stores -1 instead of reporting a final
                        // count.
                        countDownSeconds--;
                        if (countDownSeconds <= 0) {
                            countDownSeconds = -1;
                            finishAd(selectionItem);
                        } else {
                            if (callback != null) {
                                callback.onCountDown(countDownSeconds);
                            }
                        }

                        // Also runs on the finishing tick, after onAdFinished; with -1 seconds
                        // left elapsed exceeds the total, so the index can still step once.
                        switchImageResource();
                    }

                    @Override
                    public void onError(Throwable th) {
                        th.printStackTrace();
                        finishAd(selectionItem);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Finishes at once when there is no usable item for the selection's resource type, the repeat
     * limit is reached or the guest/VIP rule applies. selectionItem must not be null. Any running
     * countdown is cancelled first so only one timer drives the shared state.
     */
    public void startPlayingAd(final MovieSelectionItem selectionItem) {
        cancelCountDown();

        MoviePlayingAdItem item = this.adItemMap.get(selectionItem.getResourcesType());
        if (item == null || item.getTotalDuration() <= 0 || StringUtils.isListEmpty(item.getAdChildItems())) {
            log("无需广告");
            finishAd(selectionItem);
            return;
        }

        // A repeat count of -1 sets no limit; otherwise fresh starts stop once repeatPlayCount
        // reaches it. Resumes skip this check.
        if (resumeSeconds < 0 && item.getRepeatCount() != -1 && repeatPlayCount >= item.getRepeatCount()) {
            log("无需广告");
            finishAd(selectionItem);
            return;
        }
        // When MovieCacheManager2 reports guest view disabled, VIP resource types get no ad.
        if (MovieCacheManager2.getInstance().isGuestViewDisabled()) {
            if (selectionItem.isVipResourcesType()) {
                log("无需广告");
                finishAd(selectionItem);
                return;
            }
        }
        this.playingAdItem = item;

        isPlaying = true;

        lastStartPlayAdIndex = -1;
        // Each fresh start that gets this far counts toward the repeat limit; restarts from
        // resumePlayingAd do not.
        if (resumeSeconds < 0) {
            repeatPlayCount++;
        }
        // Resuming keeps the saved seconds and finds the child for that point; a fresh start runs
        // the full length from the first child.
        if (resumeSeconds >= 0) {
            this.countDownSeconds = resumeSeconds;
            int duration = item.getTotalDurationSecond();
            this.startPlayAdIndex = calcStartIndex(countDownSeconds);
        } else {
            this.countDownSeconds = item.getTotalDurationSecond();
            this.startPlayAdIndex = 0;
        }
        if (callback != null) {
            callback.onAdStart();
            callback.onAdVisibleChanged(true);
            callback.onCountDown(countDownSeconds);
        }

        // With the child cleared and lastStartPlayAdIndex at -1, switchImageResource reports the
        // starting child before the first tick.
        currentChildItem = null;
        switchImageResource();
        startCountDown(selectionItem);

    }

    /**
     * Stops without any callback, unlike stopAd, and drops the resume point.
     */
    public void resetAd() {
        isPlaying = false;
        resumeSeconds = -1;
        cancelCountDown();
    }

    public void clearPlayDisposables() {
        playDisposables.clear();
    }

    public void clearDisposables() {
        disposables.clear();
    }

    /**
     * Starts the ad for the stored selection when setResources found an ad item and the position
     * has advanced by at least showAdInterval (seconds times 1000) since the last accepted check.
     * type is only checked for text; the ad is chosen by the selection's resource type. Example:
     * interval 60000, lastCheckTime -1; position 30000 is rejected (30001 < 60000), 59999 passes.
     */
    public void checkShowPlayingAd(String type, long currentPosition) {
        log("checkIsCanShowPlayingAd", type, currentPosition);
        if (selectionItem == null) {
            return;
        }
        if (playingAdItem == null) {
            return;
        }
        if (StringUtils.isEmptyText(type)) {
            return;
        }
        if (currentPosition <= 0) {
            return;
        }

        if (currentPosition - lastCheckTime < playingAdItem.getShowAdInterval()) {
            return;
        }
        lastCheckTime = currentPosition;

        log("ggggggggg checkIsCanShowPlayingAd 到这里就可以开始播放广告了", type, currentPosition);
        startPlayingAd(selectionItem);

    }

    public void log(Object... values) {
        Logger.logArgs(getClass().getSimpleName(), values);
    }

    /**
     * Finishes with callbacks, passing a null selection to onAdFinished.
     */
    public void stopAd() {
        cancelCountDown();
        finishAd(null);
    }

    public MoviePlayingAdChildItem getCurrentChildItem() {
        return currentChildItem;
    }

    /**
     * Selects the cached ad item for this type (null if none) and resets the gap, resume point and
     * repeat count, so each new resource starts a fresh cycle.
     */
    public void setResources(String type, MovieSelectionItem selectionItem) {
        this.resourcesType = type;
        this.selectionItem = selectionItem;

        lastCheckTime = -1;
        resumeSeconds = -1;
        repeatPlayCount = 0;

        playingAdItem = adItemMap.get(type);

    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Drops the callback and disposes every tracked countdown; a later setCallback makes the
     * manager report again.
     */
    public void release() {
        this.callback = null;
        clearPlayDisposables();
        clearDisposables();
    }

    /**
     * Remembers the seconds left only while an ad is playing, then stops the timer; isPlaying
     * stays true so resumePlayingAd can continue.
     */
    public void pausePlayingAd() {
        resumeSeconds = isPlaying ? countDownSeconds : -1;
        cancelCountDown();
    }

    /**
     * pausePlayingAd left resumeSeconds at 0 or more, so startPlayingAd takes its resume path and
     * counts no new repeat.
     */
    public void resumePlayingAd() {
        if (selectionItem != null && isPlaying()) {
            startPlayingAd(selectionItem);
        }
    }

    /**
     * Builds an ad item only when PlayerConfig.enableAutoSkip is set and the data has child URLs.
     * Children are laid end to end: each gets its keep time in milliseconds and a start offset
     * equal to the sum before it. Example: keep times 5, 0 and 3 seconds give two children at 0
     * and 5000 ms, total 8000 ms, 8 seconds.
     */
    public void cachePlayingAd(MovieDetailResultResources movieDetailResultResources) {
        if (!PlayerConfig.enableAutoSkip) {
            return;
        }
        if (movieDetailResultResources == null) {
            return;
        }
        if (movieDetailResultResources.getMoviePlayingAd() == null) {
            return;
        }
        MovieDetailResultResourcesMoviePlayingAd playingAd = movieDetailResultResources.getMoviePlayingAd();
        if (playingAd.getPlayUrlInfo() == null) {
            return;
        }
        if (StringUtils.isListEmpty(playingAd.getPlayUrlInfo().getPlayAdUrlList())) {
            return;
        }

        MoviePlayingAdItem item = new MoviePlayingAdItem();

        int duration = playingAd.getKeepTime() * 1000;

        int period = (int) ((float) duration / playingAd.getPlayUrlInfo().getPlayAdUrlList().size());
        int maxPeriod = Math.max(period, 1000);

        item.setShowAdInterval(playingAd.getGapPlaySecond() * 1000);
        // Round robin (1) maps to -1, unlimited; any other value allows one fresh start per
        // setResources.
        item.setRepeatCount(playingAd.getRoundRobin() == 1 ? -1 : 1);

        List<MoviePlayingAdChildItem> adItems = new ArrayList<>();
        MovieDetailResultResourcesMoviePlayingAdChildInfo info = playingAd.getPlayUrlInfo();

        int totalDuration = 0;
        for (int i = 0; i < info.getPlayAdUrlList().size(); i++) {
            MovieDetailResultResourcesMoviePlayingAdChild child = info.getPlayAdUrlList().get(i);
            // Children with no keep time take no slot; if all are dropped the item has zero
            // duration and startPlayingAd finishes at once.
            if (child.getKeepTime() <= 0) {
                continue;
            }
            MoviePlayingAdChildItem adChildItem = new MoviePlayingAdChildItem();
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

        // startPlayingAd and setResources read this map by resource type.
        adItemMap.put(movieDetailResultResources.getTypeName(), item);
    }

    public void setCallback(PlayingAdCallback callback) {
        this.callback = callback;
    }
}
