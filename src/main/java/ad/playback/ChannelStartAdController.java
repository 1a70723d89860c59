/*
 * Turns a channel's play ad into a timed slideshow of images and drives it with two RxJava timers.
 * buildStartPlayAd splits the ad's keep time evenly across its image URLs and stores the result
 * under one fixed map key, which playStartAd reads back. playStartAd starts a child timer that
 * steps through the images every average duration, and a one-second countdown that ends the ad.
 * Both timers post to the main thread and work on the index and seconds that playStartAd sets.
 * saveCountdown stores the remaining seconds on a selection item, so a later playStartAd call can
 * resume part way through.
 */
package ad.playback;

import app.playback.PlayerConfig;
import app.util.Logger;
import app.util.StringUtils;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.MovieDetailAdItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChannelStartAdController {

    public interface ChannelAdListener {
        void onChildChanged(MovieStartPlayAdChildItem childItem);

        void onAdFinished(ChannelSelectionItem selectionItem);

        void onAdStateChanged(boolean playingAd);

        void onCountdown(int country);
    }

    private ChannelAdListener listener;
    /**
     * Every timer registers here, so clearing it in disposeSubscriptions or release cancels both
     * timers.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable timerSubscriptions = new CompositeDisposable();
    /**
     * Keyed by one fixed string, so each build replaces the previous ad and playStartAd always
     * reads the latest.
     */
    private HashMap<String, MovieStartPlayAdItem> adsByResourceType = new HashMap<>();
    private Disposable timerDisposable = null;
    // 当前显示的广告下标
    private int startPlayAdIndex = -1;
    private MovieStartPlayAdChildItem currentChildItem = null;
    // 倒计时
    private Disposable countdownDisposable = null;
    /**
     * Remaining whole seconds; -1 when no countdown has run or after it ran out.
     */
    private int countdownSeconds = -1;
    // 广告是否正在播放
    private boolean adPlaying = false;

    private void scheduleChildPlay(final MovieStartPlayAdItem startPlayAd){
        disposeTimer();

        // An initial delay of 0 shows the first image at once; later ticks come every
        // averageDuration milliseconds.
        Observable.interval(0, startPlayAd.getAverageDuration(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        log("startPlayAdIndex ", startPlayAdIndex);
                        // Once the index passes the last child, ticks change nothing until stop
                        // disposes the timer.
                        if (!StringUtils.isValidIndex(startPlayAdIndex, startPlayAd.getAdChildItems())) {
                            return;
                        }
                        currentChildItem = startPlayAd.getAdChildItems().get(startPlayAdIndex);
                        if (listener != null) {
                            listener.onChildChanged(currentChildItem);
                        }
                        startPlayAdIndex++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void finishStartAd() {
        if (listener != null) {
            listener.onAdStateChanged(false);
        }
        stop();
        adPlaying = false;
    }

    /**
     * adPlaying is cleared before the callback, so isPlayingAd is already false inside
     * onAdFinished; finishStartAd then reports the state change and cancels both timers.
     */
    private void onStartAdFinished(ChannelSelectionItem selectionItem) {
        adPlaying = false;
        if (listener != null) {
            listener.onAdFinished(selectionItem);
        }
        finishStartAd();
    }

    private void startCountdown(final ChannelSelectionItem selectionItem) {
        disposeCountdown();
        // The first tick comes after one second: a countdown of 10 finishes on the tenth tick, and
        // a resumed 0 finishes on the first.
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
                        // Zero ends the ad and resets the field to -1 instead of reporting 0.
                        if (countdownSeconds <= 0) {
                            countdownSeconds = -1;
                            onStartAdFinished(selectionItem);
                        } else {
                            if (listener != null) {
                                listener.onCountdown(countdownSeconds);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A timer error ends the ad the same way as running out, so the listener
                        // still gets onAdFinished.
                        onStartAdFinished(selectionItem);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void disposeTimerSubscriptions() {
        timerSubscriptions.clear();
    }

    public void disposeSubscriptions() {
        subscriptions.clear();
    }

    /*********公共接口************/
    public void saveCountdown(ChannelSelectionItem selectionItem) {
        // The timers stop first so the copied value is final; -1 means no countdown, which
        // playStartAd treats as no saved progress.
        if (selectionItem != null) {
            stop();
            selectionItem.setAdCountDownSeconds(countdownSeconds);
        }

    }

    public void stop() {
        disposeCountdown();
        disposeTimer();
    }

    public void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);

    }

    public MovieStartPlayAdChildItem getCurrentChildItem() {
        return currentChildItem;
    }

    public boolean isPlayingAd() {
        return adPlaying;
    }

    /**
     * Clearing keeps the containers usable, so the controller can play again after a new
     * setListener.
     */
    public void release() {
        this.listener = null;
        disposeTimerSubscriptions();
        disposeSubscriptions();
    }

    public void buildStartPlayAd(ChannelDetail channelDetail) {

        // On any early return the ad built earlier stays in the map.
        if (!PlayerConfig.enableAutoSkip) {
            return;
        }

        if (channelDetail == null) {
            return;
        }

        if (channelDetail.getPlayAd() == null) {
            return;
        }

        MovieDetailAdItem movieDetailAdItem = channelDetail.getPlayAd();
        if (movieDetailAdItem.getKeepTime() <= 0 || StringUtils.isListEmpty(movieDetailAdItem.getPlayUrlList())) {
            return;
        }

        String resourcesType = "resourceType";
        MovieStartPlayAdItem startPlayAdItem = new MovieStartPlayAdItem();
        // 广告总时长
        int totalDuration = movieDetailAdItem.getKeepTime() * 1000;
        // 平均每个图片显示的时长
        int averageDurationOrigin = (int) ((float) totalDuration / movieDetailAdItem.getPlayUrlList().size());
        // 每个图片最少显示1秒钟
        int averageDuration = Math.max(averageDurationOrigin, 1000);
        // Example: 10 s and three images give 10000 ms in total and 3333 ms each; 2 s and three
        // images give a raw 666 ms, which is raised to the 1000 ms floor.
        startPlayAdItem.setAverageDuration(averageDuration);
        startPlayAdItem.setTotalDuration(totalDuration);
        startPlayAdItem.setTotalDurationSecond(movieDetailAdItem.getKeepTime());

        List<MovieStartPlayAdChildItem> childItems = new ArrayList<>();
        int playedTime = 0;
        for (String picUrl : movieDetailAdItem.getPlayUrlList()) {
            playedTime += averageDuration;
            // The floor can make the images outlast the total, so building stops once the running
            // sum passes it: for 2 s and three images the sums are 1000, 2000 and 3000, and only
            // two children are kept.
            if (playedTime > totalDuration) {
                break;
            }
            MovieStartPlayAdChildItem childItem = new MovieStartPlayAdChildItem();
            childItem.setKeepTime(averageDuration);
            childItem.setOpenUrl(movieDetailAdItem.getOpenUrl());
            childItem.setPlayUrl(picUrl);
            childItem.setTitle(movieDetailAdItem.getTitle());
            childItems.add(childItem);
            log("时序时间", movieDetailAdItem.getTitle(), totalDuration, averageDurationOrigin, averageDuration, childItem.getKeepTime());
        }
        startPlayAdItem.setAdChildItems(childItems);
        adsByResourceType.put(resourcesType, startPlayAdItem);
    }

    public void setListener(ChannelAdListener listener) {
        this.listener = listener;
    }


    /**
     * 播放压片广告
     */
    public void playStartAd(final ChannelSelectionItem selectionItem,final ChannelSelectionItem channelSelectionItem) {

        String resourcesType = "resourceType";
        MovieStartPlayAdItem startPlayAd = adsByResourceType.get(resourcesType);
        // channelSelectionItem is dereferenced whenever a usable ad is stored. The skip path still
        // runs onStartAdFinished, so the listener gets onAdFinished and onAdStateChanged(false)
        // even though no ad started.
        if (startPlayAd == null
                || startPlayAd.getTotalDuration() <= 0
                || StringUtils.isListEmpty(startPlayAd.getAdChildItems())
                || channelSelectionItem.isPlayAdSuccess()
        ) {
            log("无需广告");
            onStartAdFinished(channelSelectionItem);
            return;
        }

        adPlaying = true;

        // Resume example: 10 total seconds, 4 left and a 3333 ms average give (10 - 4) * 1000 /
        // 3333 = 1 by integer division, so the child timer starts at the second image.
        if (selectionItem != null && selectionItem.getAdCountDownSeconds() >= 0) {
            countdownSeconds = selectionItem.getAdCountDownSeconds();
            startPlayAdIndex = (startPlayAd.getTotalDurationSecond() - countdownSeconds) * 1000 / startPlayAd.getAverageDuration();
        } else {
            countdownSeconds = startPlayAd.getTotalDurationSecond();
            startPlayAdIndex = 0;
        }

        if (listener != null) {
            listener.onAdStateChanged(true);
            listener.onCountdown(countdownSeconds);
        }

        // Cleared so getCurrentChildItem returns null until the child timer's first tick sets it.
        currentChildItem = null;
        // The countdown, not the child list, decides when the ad ends, and when it finishes it
        // reports channelSelectionItem.
        scheduleChildPlay(startPlayAd);
        startCountdown(channelSelectionItem);

    }

}
