package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.SplashAdItemType;
import com.android.tvremoteime.mode.result.SplashAdItemResult;

import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.listener.SplashAdListener;
import mc.e_2;
import mc.g_2;
import app.playback.PlayerConfig;
import remote.ApiProvider;
import app.util.Logger;
import app.util.StringUtils;

/**
 * Singleton that requests one splash ad and ends with either onSplashAdLoaded or onSplashAdClosed
 * on the listener. initApi must run first; otherwise loadSplashAd closes at once.
 */
public class SplashAdManager {

    private pc.a_2 disposables;
    private pc.a_2 secondaryDisposables;
    private static SplashAdManager instance;
    private SplashAdListener adListener;
    private ApiService splashAdApi;
    private SplashAdItemResult splashAd;
    private boolean loading;
    private pc.b_2 timerDisposable;


    private void addDisposable(pc.b_2 d) {
        this.disposables.a(d);
    }

    /**
     * Stops the pending timeout so it cannot close the splash after the request has already
     * answered.
     */
    private void disposeTimer() {
        if (this.timerDisposable != null && !this.timerDisposable.b()) {
            this.timerDisposable.c();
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
        this.disposables = new pc.a_2();
        this.secondaryDisposables = new pc.a_2();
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
        // Drops any earlier timer so that only one timeout is pending.
        this.disposeTimer();
        e_2.G(5L, TimeUnit.SECONDS)
                .E(dd.a_2.b())
                .z(oc.a_2.a())
                .b(new  g_2<Long>() {
                    @Override
                    public void a(pc.b_2 d) {
                        // Keeps the handle so the request callbacks can cancel this timeout.
                        timerDisposable = d;
                        addDisposable(d);
                    }
                    @Override
                    public void d(Long aLong) {
                    }
                    @Override
                    public void onComplete() {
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
        // With auto-skip off, or before initApi, the splash is closed immediately and no request
        // is made.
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
        // A call made while a request is running does nothing. The running request's result is the
        // only answer.
        if (this.loading) return;
            this.loading = true;
            this.startTimer();

            this.splashAdApi.getSplashAd( SplashAdItemType.Android.getValue())
                    .E(dd.a_2.b())
                    .z(oc.a_2.a())
                    .b(new  g_2<BaseResult<SplashAdItemResult>>() {
                        @Override
                        public void a(pc.b_2 d) {
                            SplashAdManager.this.addDisposable(d);
                        }

                        @Override
                        public void d(BaseResult<SplashAdItemResult> result) {
                            // A failed result leaves splashAd at its previous value, which only
                            // reset clears.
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
                            // loading is cleared on both error and completion so the next call can
                            // make a request.
                            SplashAdManager.this.loading = false;
                        }

                        @Override
                        public void onComplete() {
                            // The ad is delivered only on completion, after the timer is
                            // cancelled.
                            SplashAdManager.this.disposeTimer();
                            if (SplashAdManager.this.adListener != null) {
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
    /**
     * The API is created only once, from apiUrl2. reset clears it, so initApi must be called again
     * afterwards.
     */
    public void initApi() {
        if (this.splashAdApi == null) {
            this.splashAdApi = new ApiService(new ApiProvider(MyApplication.getAppConfig().apiUrl2));
        }
    }
    /**
     * After this call, loadSplashAd closes immediately until initApi runs again.
     */
    public void reset() {
        this.splashAd = null;
        this.splashAdApi = null;
        this.clearTimerDisposables();
        this.clearDisposables();
    }
    public void setAdListener(SplashAdListener listener) {
        this.adListener = listener;
    }
    public void clearTimerDisposables() {
        this.secondaryDisposables.f();
    }
    public void clearDisposables() {
        this.disposables.f();
    }
}
