/*
 * Plays a timed image ad before a stream starts, skipping it for items flagged isPlayAdSuccess and
 * for VIP types when guest view is disabled. playStartAd selects the ad by the item's resource
 * type and takes the start position from a saved countdown or from the beginning. It then shows
 * the first image and starts a one-second countdown on the main thread. Each tick lowers
 * countdownSeconds, reports it, and lets switchStartAdImage move to the image whose elapsed time
 * has been reached. At zero, onStartAdFinished notifies the listener and cancels the countdown.
 */
package ad.playback;

import app.util.Logger;
import app.util.StringUtils;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdItem;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StartPlayAdController {

    private StartPlayAdListener listener;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable timerSubscriptions = new CompositeDisposable();
    /**
     * Set only by playStartAd once an ad passes the skip checks; findStartChildIndex and
     * switchStartAdImage read it.
     */
    private MovieStartPlayAdItem startPlayAd;
    private HashMap<String, MovieStartPlayAdItem> adsByResourceType = new HashMap<>();
    private int startPlayAdIndex = -1;
    private MovieStartPlayAdChildItem currentChildItem = null;
    // 倒计时
    private Disposable countdownDisposable = null;
    private int countdownSeconds = -1;
    /**
     * Index last reported through onStartChildChanged; -1 forces the next image to be reported.
     */
    private int lastPlayAdIndex = -1;
    private boolean adPlaying = false;

    private void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * 根据剩余的倒计时秒数，找到开始播放的片段下标
     */
    private int findStartChildIndex(int remainingSeconds) {
        // Returns the index just before the first child that starts later than the played
        // milliseconds. For 12000 ms in total, children at 0, 4000 and 8000 ms and 5 seconds left,
        // 7000 ms have played and 1 is returned. With no later child it returns 0.
        if (startPlayAd != null && !StringUtils.isListEmpty(startPlayAd.getAdChildItems())) {
            // 广告已播放的毫秒数
            int playedTime = startPlayAd.getTotalDuration() - (remainingSeconds * 1000);
            int lastIndex = 0;
            for (int i = 0; i < startPlayAd.getAdChildItems().size(); i++) {
                MovieStartPlayAdChildItem tmpChildItem = startPlayAd.getAdChildItems().get(i);
                log("xxxxxx", i, tmpChildItem.getElapsedTime(), playedTime);
                if (playedTime < tmpChildItem.getElapsedTime()) {
                    lastIndex = i - 1;
                    log("xxxxxx end break ", lastIndex);
                    return lastIndex;
                }
            }
        }
        return 0;
    }

    private void finishStartAd() {
        if (listener != null) {
            listener.onAdStateChanged(false);
        }
        cancelCountdown();

        adPlaying = false;
    }

    /**
     * adPlaying is cleared before onAdFinished runs; finishStartAd then reports
     * onAdStateChanged(false) and cancels the countdown.
     */
    private void onStartAdFinished(SportSelectionItem selectionItem) {
        adPlaying = false;
        if (listener != null) {
            listener.onAdFinished(selectionItem);
        }
        finishStartAd();
    }

    private void startCountdown(final SportSelectionItem selectionItem) {
        disposeCountdown();
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        countdownSeconds--;
                        // Zero ends the ad and resets the field to -1 rather than reporting 0; the
                        // image switch still runs on that tick.
                        if (countdownSeconds <= 0) {
                            countdownSeconds = -1;
                            onStartAdFinished(selectionItem);
                        } else {
                            if (listener != null) {
                                listener.onCountdown(countdownSeconds);
                            }
                        }
                        switchStartAdImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A timer error ends the ad like a finished countdown.
                        onStartAdFinished(selectionItem);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void switchStartAdImage() {
        // Moves at most one child per tick: with 12000 ms in total and 7 seconds left, 5000 ms
        // have played, so a next child starting at 4000 ms becomes current.
        if (startPlayAd != null && !StringUtils.isListEmpty(startPlayAd.getAdChildItems())) {
            log("switchImageResource startPlayAdIndex ", startPlayAdIndex);
            if (!StringUtils.isValidIndex(startPlayAdIndex, startPlayAd.getAdChildItems())) {
                return;
            }
            if (StringUtils.isValidIndex(startPlayAdIndex + 1, startPlayAd.getAdChildItems())) {
                // 获取下个即将播放的片段
                MovieStartPlayAdChildItem tmpNextChildItem = startPlayAd.getAdChildItems().get(startPlayAdIndex + 1);
                // 广告已播放的毫秒数
                int playedSeconds = startPlayAd.getTotalDuration() - (countdownSeconds * 1000);
                if (playedSeconds >= tmpNextChildItem.getElapsedTime()) {
                    currentChildItem = tmpNextChildItem;
                    startPlayAdIndex++;
                }
            }

            // The image is reported only when the index changed, so ticks within one image stay
            // silent.
            if (lastPlayAdIndex == startPlayAdIndex) {
                log("switchImageResource lastStartPlayAdIndex == startPlayAdIndex ", startPlayAdIndex);
                return;
            }

            currentChildItem = startPlayAd.getAdChildItems().get(startPlayAdIndex);
            if (listener != null) {
                listener.onStartChildChanged(currentChildItem);
            }
            lastPlayAdIndex = startPlayAdIndex;
        }
    }

    /*********公共接口************/
    public void cancelCountdown() {
        disposeCountdown();
    }

    public void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);

    }

    public void stop() {
        cancelCountdown();
        // The listener's onAdFinished receives null.
        onStartAdFinished(null);
    }

    public MovieStartPlayAdChildItem getCurrentChildItem() {
        return currentChildItem;
    }

    public boolean isPlayingAd() {
        return adPlaying;
    }

    /**
     * Clearing keeps the containers usable for a later playStartAd after setListener.
     */
    public void release() {
        this.listener = null;
        disposeTimerSubscriptions();
        disposeSubscriptions();
    }

    public void setListener(StartPlayAdListener listener) {
        this.listener = listener;
    }

    public void disposeTimerSubscriptions() {
        timerSubscriptions.clear();
    }

    public void disposeSubscriptions() {
        subscriptions.clear();
    }

    /**
     * 开始播放推流广告
     */
    public void playStartAd(final SportSelectionItem trafficSaveSelectionItem, final SportSelectionItem selectionItem) {
        // Any running countdown is cancelled first, so a new play does not overlap the old
        // countdown.
        cancelCountdown();

        MovieStartPlayAdItem startPlayAd = adsByResourceType.get(selectionItem.getResourcesType());
        // selectionItem is dereferenced before any check; the skip paths report the end to the
        // listener even though no ad started.
        if (startPlayAd == null
                || startPlayAd.getTotalDuration() <= 0
                || StringUtils.isListEmpty(startPlayAd.getAdChildItems())
                || selectionItem.isPlayAdSuccess()
        ) {
            log("无需广告");
            onStartAdFinished(selectionItem);
            return;
        }

        if (MovieCacheManager2.getInstance().isGuestViewDisabled() && selectionItem.isVipResourcesType()) {
            log("无需广告");
            onStartAdFinished(selectionItem);
            return;
        }

        this.startPlayAd = startPlayAd;
        adPlaying = true;

        lastPlayAdIndex = -1;

        // A saved countdown of 0 or more resumes part way; the start image comes from
        // findStartChildIndex on those remaining seconds.
        if (trafficSaveSelectionItem != null && trafficSaveSelectionItem.getAdCountDownSeconds() >= 0) {
            countdownSeconds = trafficSaveSelectionItem.getAdCountDownSeconds();
            startPlayAdIndex = findStartChildIndex(countdownSeconds);
        } else {
            countdownSeconds = startPlayAd.getTotalDurationSecond();
            startPlayAdIndex = 0;
        }

        if (listener != null) {
            listener.onAdStateChanged(true);
            listener.onCountdown(countdownSeconds);
        }

        // Cleared so that switchStartAdImage reports the start image at once instead of after the
        // first tick.
        currentChildItem = null;
        switchStartAdImage();
        // When the countdown finishes it reports selectionItem, not trafficSaveSelectionItem.
        startCountdown(selectionItem);
    }

    /**
     * Callbacks from the countdown arrive on the Android main thread.
     */
    public interface StartPlayAdListener {
        void onStartChildChanged(MovieStartPlayAdChildItem childItem);

        void onAdFinished(SportSelectionItem selectionItem);

        void onAdStateChanged(boolean playingAd);

        void onCountdown(int country);
    }
}
