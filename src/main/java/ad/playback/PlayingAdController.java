/*
 * Shows a timed image ad in the middle of playback, gated by played time, a repeat limit and a
 * guest-view check. setResource selects the item and ad for a resource type and resets the
 * interval and repeat bookkeeping. checkCanShowPlayingAd then starts the ad through playAd each
 * time played time advances by the ad's interval. A single RxJava countdown on the main thread
 * counts down the ad's seconds and calls switchAdImage, which picks the image whose elapsed time
 * has been reached. saveProgress and resumeAd pause and continue from the saved seconds, and
 * onAdFinished ends the ad and clears that saved state.
 */
package ad.playback;

import app.util.Logger;
import app.util.StringUtils;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.result.MoviePlayingAdChildItem;
import com.android.tvremoteime.mode.result.MoviePlayingAdItem;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 播放中广告控制器
 */
public class PlayingAdController {
    private PlayingAdListener listener;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable timerSubscriptions = new CompositeDisposable();
    private MoviePlayingAdItem playingAd;
    /**
     * Read by resource type in setResource and playAd; the ad found by playAd is also stored in
     * playingAd for switchAdImage.
     */
    private HashMap<String, MoviePlayingAdItem> adsByResourceType = new HashMap<>();
    private MoviePlayingAdChildItem currentChildItem = null;
    // 倒计时
    private Disposable countdownDisposable = null;
    private int remainingSeconds = -1;

    // 暂停时保存的剩余倒计时秒数
    private int resumeSeconds;
    private String resourceType;
    private SportSelectionItem selectionItem;

    // 当前显示的广告下标
    private int playAdIndex = -1;
    // 上一个显示的广告下标
    private int lastPlayAdIndex = -1;
    // 上一次检查的时间
    private long lastCheckTime = -1;
    // 广告是否正在播放
    private boolean adPlaying = false;

    /**
     * Counts the playAd calls that got past the skip checks since the last setResource; it is
     * compared with the ad's repeat limit.
     */
    private int repeatCount = 0;

    /**
     * Advances at most one child per call, once played milliseconds (total minus remaining seconds
     * × 1000) reach the next child's elapsed time. For example, a 15000 ms ad with 9 seconds left
     * has played 6000 ms, so a next child at 5000 ms becomes current.
     */
    private void switchAdImage() {
        if (playingAd != null && !StringUtils.isListEmpty(playingAd.getAdChildItems())) {
            log("switchImageResource startPlayAdIndex ", playAdIndex);
            if (!StringUtils.isValidIndex(playAdIndex, playingAd.getAdChildItems())) {
                return;
            }
            if (StringUtils.isValidIndex(playAdIndex + 1, playingAd.getAdChildItems())) {
                // 获取下个即将播放的片段
                MoviePlayingAdChildItem tmpNextChildItem = playingAd.getAdChildItems().get(playAdIndex + 1);
                // 广告已播放的毫秒数
                int playedSeconds = playingAd.getTotalDuration() - (remainingSeconds * 1000);
                if (playedSeconds >= tmpNextChildItem.getElapsedTime()) {
                    currentChildItem = tmpNextChildItem;
                    playAdIndex ++;
                }
            }

            // Ticks that did not move the index report nothing; playAd resets lastPlayAdIndex to
            // -1 so the first image is always reported.
            if (lastPlayAdIndex == playAdIndex) {
                log("switchImageResource lastStartPlayAdIndex == startPlayAdIndex ", playAdIndex);
                return;
            }

            currentChildItem = playingAd.getAdChildItems().get(playAdIndex);

            if (listener != null) {
                listener.onChildChanged(currentChildItem);
            }
            lastPlayAdIndex = playAdIndex;
        }
    }

    private void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    private void cancelCountdown() {
        disposeCountdown();
    }

    /**
     * 根据剩余的倒计时秒数，找到开始播放的片段下标
     */
    private int findStartChildIndex(int remainingSeconds) {
        // Returns the index just before the first child that starts later than the played time.
        // With a 15000 ms ad, children at 0, 5000 and 10000 ms and 8 seconds left, 7000 ms have
        // played, so 1 is returned. When no child starts later, 0 is returned.
        if (playingAd != null && !StringUtils.isListEmpty(playingAd.getAdChildItems())) {
            // 广告已播放的毫秒数
            int playedTime = playingAd.getTotalDuration() - (remainingSeconds * 1000);
            int lastIndex = 0;
            for (int i = 0; i < playingAd.getAdChildItems().size(); i++) {
                MoviePlayingAdChildItem tmpChildItem = playingAd.getAdChildItems().get(i);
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

    private void stopPlayingAd() {
        if (listener != null) {
            listener.onAdStateChanged(false);
        }
        cancelCountdown();
    }

    /**
     * Clearing resumeSeconds makes the next playAd start from the beginning; adPlaying is already
     * false when onPlayAdEnd runs.
     */
    private void onAdFinished(SportSelectionItem selectionItem) {
        resumeSeconds = -1;
        adPlaying = false;
        if (listener != null) {
            listener.onPlayAdEnd(selectionItem);
        }
        stopPlayingAd();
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
                        remainingSeconds--;
                        // Zero ends the ad and resets the field to -1; switchAdImage still runs
                        // afterwards on this tick.
                        if (remainingSeconds <= 0) {
                            remainingSeconds = -1;
                            onAdFinished(selectionItem);
                        } else {
                            if (listener != null) {
                                listener.onCountdown(remainingSeconds);
                            }
                        }
                        switchAdImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onAdFinished(selectionItem);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void resetPlayback() {
        resumeSeconds = -1;
        adPlaying = false;
        cancelCountdown();
    }

    public void disposeTimerSubscriptions() {
        timerSubscriptions.clear();
    }

    public void disposeSubscriptions() {
        subscriptions.clear();
    }

    /**
     * 检查播放播放中的广告
     */
    public void checkCanShowPlayingAd(String resourceType, long playedTime) {
        log("checkIsCanShowPlayingAd", resourceType,playedTime);
        // Nothing happens until setResource has supplied an item and found an ad for its type.
        if (selectionItem == null || playingAd == null) {
            return;
        }

        if (StringUtils.isEmptyText(resourceType) || playedTime <= 0) {
            return;
        }

        // playedTime and getShowAdInterval share units. With lastCheckTime at -1 and an interval
        // of 600, a played time of 599 passes (599 - -1 = 600); the next check then passes only
        // from 1199 on.
        if (playedTime - lastCheckTime < playingAd.getShowAdInterval()) {
            return;
        }

        lastCheckTime = playedTime;
        log("ggggggggg checkIsCanShowPlayingAd 到这里就可以开始播放广告了", resourceType,playedTime);
        playAd(selectionItem);
    }

    public void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }

    /**
     * Ends the ad at once; the listener's onPlayAdEnd receives null.
     */
    public void stop() {
        cancelCountdown();
        onAdFinished(null);
    }

    public MoviePlayingAdChildItem getCurrentChildItem() {
        return currentChildItem;
    }

    public void setResource(String resourceType, SportSelectionItem selectionItem) {
        this.resourceType = resourceType;
        this.selectionItem = selectionItem;
        lastCheckTime = -1;
        resumeSeconds = -1;
        repeatCount = 0;
        // May be null if no ad is stored for the type, which makes checkCanShowPlayingAd return
        // early.
        playingAd = adsByResourceType.get(resourceType);
    }

    public boolean isPlayingAd() {
        return adPlaying;
    }

    public void release() {
        this.listener = null;
        disposeTimerSubscriptions();
        disposeSubscriptions();
    }

    /**
     * adPlaying is left unchanged, so a paused ad still counts as playing and resumeAd restarts it
     * from the saved seconds.
     */
    public void saveProgress() {
        resumeSeconds = remainingSeconds;
        cancelCountdown();
    }

    public void resumeAd() {
        // Only an ad that was paused rather than finished is resumed; the resumed play counts
        // against the repeat limit again, since playAd increments repeatCount.
        if (selectionItem != null && isPlayingAd()) {
            playAd(selectionItem);
        }
    }

    public void setListener(PlayingAdListener listener) {
        this.listener = listener;
    }

    /**
     * 播放播放中广告
     */
    public void playAd(final SportSelectionItem selectionItem) {
        cancelCountdown();

        // Uses the item's own resource type, not the type given to setResource.
        MoviePlayingAdItem playingAd = adsByResourceType.get(selectionItem.getResourcesType());
        // A repeat limit of -1 means no limit; otherwise play stops once the counter reaches the
        // limit, so a limit of 2 allows two plays.
        if (playingAd == null
                || playingAd.getTotalDuration() <= 0
                || StringUtils.isListEmpty(playingAd.getAdChildItems())
                || (playingAd.getRepeatCount() != -1 && repeatCount >= playingAd.getRepeatCount())

        ) {
            log("无需广告");
            onAdFinished(selectionItem);
            return;
        }

        // When the cache manager reports guest view disabled, VIP resource types skip the ad and
        // report its end.
        if (MovieCacheManager2.getInstance().isGuestViewDisabled() && selectionItem.isVipResourcesType()) {
            log("无需广告");
            onAdFinished(selectionItem);
            return;
        }

        this.playingAd = playingAd;
        adPlaying = true;

        lastPlayAdIndex = -1;

        repeatCount++;

        // A saved value of 0 or more comes from saveProgress; the start image is found from the
        // remaining seconds.
        if (resumeSeconds >= 0) {
            remainingSeconds = resumeSeconds;
            int totalDurationSecond = playingAd.getTotalDurationSecond();
            playAdIndex = findStartChildIndex(remainingSeconds);
        } else {
            remainingSeconds = playingAd.getTotalDurationSecond();
            playAdIndex = 0;
        }

        if (listener != null) {
            listener.onAdStart();
            listener.onAdStateChanged(true);
            listener.onCountdown(remainingSeconds);
        }

        // Cleared so that switchAdImage sets it and reports the first image immediately, before
        // the first countdown tick.
        currentChildItem = null;

        switchAdImage();

        startCountdown(selectionItem);
    }

    public interface PlayingAdListener {

        void onChildChanged(MoviePlayingAdChildItem childItem);

        void onPlayAdEnd(SportSelectionItem selectionItem);

        void onAdStateChanged(boolean playingAd);

        void onCountdown(int country);

        void onAdStart();
    }
}
