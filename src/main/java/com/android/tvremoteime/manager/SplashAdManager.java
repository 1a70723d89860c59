/*
 * Fetches one splash ad and tells the registered SplashAdListener either onSplashAdLoaded with the
 * ad or onSplashAdClosed. initApi must run before loadSplashAd, which otherwise closes at once;
 * reset drops the api, so initApi is needed again after it. Each load starts a 5-second timer next
 * to the request, and whichever finishes first ends the other. The request's completion disposes
 * the timer, while the timer's completion clears the request's subscription. The loading flag
 * stops a second load from starting while one is pending.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.SplashAdItemType;
import com.android.tvremoteime.mode.result.SplashAdItemResult;

import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.listener.SplashAdListener;
import io.reactivex.Observable;
import io.reactivex.Observer;
import app.playback.PlayerConfig;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashAdManager {

    private CompositeDisposable disposables;
    private CompositeDisposable secondaryDisposables;
    private static SplashAdManager instance;
    private SplashAdListener adListener;
    private ApiService splashAdApi;
    /**
     * Last successful ad. It is kept across loads and cleared only by reset.
     */
    private SplashAdItemResult splashAd;
    /**
     * True from the start of a load until the request finishes or fails, or the timer fires.
     */
    private boolean loading;
    /**
     * Holds only the current timer's subscription, so disposeTimer can stop it without touching
     * the request.
     */
    private Disposable timerDisposable;


    private void addDisposable(Disposable d) {
        this.disposables.add(d);
    }

    private void disposeTimer() {
        if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            this.timerDisposable.dispose();
        }
    }

    public void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }
    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }
    private SplashAdManager() {
        this.disposables = new CompositeDisposable();
        this.secondaryDisposables = new CompositeDisposable();
        this.splashAdApi = null;
        this.splashAd = null;
        this.loading = false;
        this.timerDisposable = null;
    }

    private void notifyAdDismissed() {
        if (this.adListener != null) {
            this.adListener.onSplashAdClosed();
        }
    }

    // closes the splash after 5 seconds if no ad has been shown by then
    private void startTimer() {
        // Any earlier timer is disposed first, so only one timer can fire per load.
        this.disposeTimer();
        Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(Long aLong) {
                    }
                    @Override
                    public void onComplete() {
                        // Clearing also disposes the pending request, so its callbacks no longer
                        // reach the listener and onSplashAdClosed is the only outcome.
                        SplashAdManager.this.clearDisposables();
                        SplashAdManager.this.loading = false;
                        SplashAdManager.this.notifyAdDismissed();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        SplashAdManager.this.notifyAdDismissed();
                    }
                });
    }
    public void loadSplashAd() {
        // With auto skip disabled, the listener is closed at once and no request is made.
        if (!PlayerConfig.enableAutoSkip) {
            this.log("TODO: 2021/7/29 0029 爱删不删 调试不看广告");
            if (this.adListener != null) {
                this.adListener.onSplashAdClosed();
            }
            return;
        }
        if (this.splashAdApi == null) {
            if (this.adListener != null) {
                this.adListener.onSplashAdClosed();
            }
            return;
        }
        // A call made while a load is pending returns without calling the listener; the pending
        // load's outcome is the one the listener gets.
        if (this.loading) return;
            this.loading = true;
            this.startTimer();

            this.splashAdApi.getSplashAd( SplashAdItemType.Android.getValue())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new  Observer<BaseResult<SplashAdItemResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            SplashAdManager.this.addDisposable(d);
                        }

                        @Override
                        public void onNext(BaseResult<SplashAdItemResult> result) {
                            // Only results with success data replace splashAd; otherwise the
                            // previous value stays.
                            if (StringUtils.hasSuccessData(result)) {
                                SplashAdManager.this.splashAd = result.getData();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            SplashAdManager.this.disposeTimer();
                            if (SplashAdManager.this.adListener != null) {
                                SplashAdManager.this.adListener.onSplashAdClosed();
                            }
                            SplashAdManager.this.loading = false;
                        }

                        @Override
                        public void onComplete() {
                            // Stopping the timer first keeps its completion from sending a second
                            // close after this result.
                            SplashAdManager.this.disposeTimer();
                            if (SplashAdManager.this.adListener != null) {
                                // If no ad is stored, a finished request still ends with
                                // onSplashAdClosed.
                                if (SplashAdManager.this.splashAd != null) {
                                    SplashAdManager.this.adListener.onSplashAdLoaded(SplashAdManager.this.splashAd);
                                } else {
                                    SplashAdManager.this.adListener.onSplashAdClosed();
                                }
                            }
                            SplashAdManager.this.loading = false;
                        }
                    });
    }
    public void initApi() {
        if (this.splashAdApi == null) {
            // Builds the client once from the app config's apiUrl2; later calls keep that instance
            // until reset.
            this.splashAdApi = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        }
    }
    public void reset() {
        this.splashAd = null;
        this.splashAdApi = null;
        this.loading = false;
        this.clearTimerDisposables();
        this.clearDisposables();
    }
    public void setAdListener(SplashAdListener listener) {
        this.adListener = listener;
    }
    public void clearTimerDisposables() {
        this.secondaryDisposables.clear();
    }
    /**
     * clear() disposes every held subscription, including a running timer and request, but leaves
     * the container usable for the next load.
     */
    public void clearDisposables() {
        this.disposables.clear();
    }
}
