/*
 * Fetches a list of interstitial ads from the service at apiUrl2 and shows them one after another
 * as dialogs on the attached activity, moving to the next ad when each dialog is closed. attach()
 * must run first, because it creates the ApiService and stores the activity; release() clears the
 * service, the index and the loading flag, and disposes pending requests. loadInterstitialAd()
 * starts the request, and showNextAd() steps currentIndex through adItems. handleAdClick() routes
 * a click to a web page, a movie detail screen or a sport detail screen, then records the click.
 * The loading overlay is hidden when the sequence ends or the request fails.
 */
package com.android.tvremoteime.manager;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.InrerstitialAdType;
import com.android.tvremoteime.bean.enums.MovieAdClickType;
import com.android.tvremoteime.mode.result.InterstitialAdItemResult;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.ApiClient;
import dialog.InterstitialAdDialogFragment;
import app.listener.PlayerOverlay;
import app.listener.Refreshable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import api.ApiService;
import app.util.Logger;
import app.util.StringUtils;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable backupDisposables = new CompositeDisposable();

    /**
     * Collects request subscriptions so that clearDisposables() can cancel an in-flight ad
     * request.
     */
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Created in attach() and set to null in release(); while it is null, no ads are requested.
     */
    private ApiService interstitialApi = null;

    private InterstitialAdManager() {
    }

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    private FragmentActivity activity;

    /**
     * The API client is created only once between releases. The activity is replaced on every call
     * and is the one used for dialogs and navigation.
     */
    public void attach(FragmentActivity activity) {
        if (interstitialApi == null) {
            interstitialApi = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        }
        this.activity = activity;
    }

    /**
     * After release, loadInterstitialAd() only refreshes the ad dialog and hides the loading
     * overlay, until attach() is called again.
     */
    public void release() {
        currentIndex = -1;
        loading = false;
        interstitialApi = null;
        clearBackupDisposables();
        clearDisposables();
    }

    private PlayerOverlay loadingDialog;
    private Refreshable adDialog;

    public void setLoadingDialog(PlayerOverlay loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Guards against overlapping requests. It is set before subscribing and cleared in onComplete
     * or onError.
     */
    private boolean loading = false;

    public void loadInterstitialAd() {
        log("showInterstitialAd", loading);
        // With no API (not yet attached, or released), nothing is requested, but any waiting UI is
        // still dismissed.
        if (interstitialApi == null) {
            if (adDialog != null) {
                adDialog.refresh();
            }
            hideLoading();
            return;
        }
        // A second call while a request is running is dropped without touching the UI.
        if (loading) {
            return;
        }
        loading = true;
        // The request runs on the io scheduler and results are delivered on the main thread,
        // because they lead to showing dialogs.
        interstitialApi.getInterstitialAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<InterstitialAdItemResult>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<List<InterstitialAdItemResult>> result) {
                        // adItems is replaced only by a successful response that carries data;
                        // otherwise the list from an earlier load stays in place.
                        if (StringUtils.hasSuccessData(result)) {
                            adItems = result.getData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A non-empty list starts the dialog chain; an empty or missing list ends
                        // the flow the same way as an error, but without logging.
                        if (!StringUtils.isListEmpty(adItems)) {
                            showNextAd();
                        } else {
                            if (adDialog != null) {
                                adDialog.refresh();
                            }
                            hideLoading();
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (adDialog != null) {
                            adDialog.refresh();
                        }
                        loading = false;
                        hideLoading();
                    }
                });
    }

    /**
     * Ads from the latest successful response, shown in list order.
     */
    private List<InterstitialAdItemResult> adItems;

    /**
     * Index of the ad shown last; -1 before any ad, and reset only by release().
     */
    private int currentIndex = -1;

    /**
     * Does nothing without an attached activity. Closing the dialog chains to the next ad, so only
     * one ad dialog is opened at a time.
     */
    private void showAd(InterstitialAdItemResult itemResult) {
        if (activity == null) {
            return;
        }
        new InterstitialAdDialogFragment.Builder()
                .setAd(itemResult)
                .setListener(new InterstitialAdDialogFragment.InterstitialAdListener() {
                    @Override
                    public void onClose(DialogFragment dialog) {
                        showNextAd();
                    }

                    @Override
                    public void onAdClick(DialogFragment dialog, InterstitialAdItemResult item) {
                        handleAdClick(item);
                    }
                })
                .show2(activity);
    }

    /**
     * Example: with three ads, indexes 0, 1 and 2 are shown in turn. Closing the third moves the
     * index to 3, which is not valid for the list, so the loading overlay is hidden and the
     * sequence ends.
     */
    private void showNextAd() {
        currentIndex++;
        if (!StringUtils.isValidIndex(currentIndex, adItems)) {
            hideLoading();
            return;
        }
        InterstitialAdItemResult itemResult = adItems.get(currentIndex);
        showAd(itemResult);
    }

    private void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.hide();
    }

    /**
     * The click is logged even when the ad type matches none of the three cases and no screen is
     * opened.
     */
    private void handleAdClick(InterstitialAdItemResult itemVo) {
        if (itemVo == null) {
            return;
        }
        switch (InrerstitialAdType.valueOfValue(itemVo.getType())) {
            case WebUrl:
                //网站
                openWebUrl(itemVo.getLinkAddress());
                break;
            case MovieHead:
                //电影详情
                openMovieDetail(itemVo.getMovieId());
                break;
            case ScheduleId:
                //体育详情
                openSportDetail(itemVo.getScheduleId());
                break;
        }
        //保存广告点击事件
        AdClickLogManager.getInstance().saveAdClickLog(itemVo.getAdId(), MovieAdClickType.MarAdvertisingImg);
    }

    /**
     * Empty URLs are ignored. Any exception from parsing the URL or starting the view intent, such
     * as no app being able to open the link, is printed instead of propagated.
     */
    private void openWebUrl(String url) {
        if (activity == null) {
            return;
        }
        if (StringUtils.isEmptyText(url)) {
            return;
        }
        //跳转浏览器
        try {
            Uri uri = Uri.parse(StringUtils.emptyIfNull(url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the movie detail screen only when an activity is attached and the id is not empty.
     */
    private void openMovieDetail(String movieId) {
        if (activity == null) {
            return;
        }
        if (StringUtils.isEmptyText(movieId)) {
            return;
        }
        MoviePlayDetailActivity.start(activity, movieId);
    }

    private void openSportDetail(String scheduleId) {
        if (activity == null) {
            return;
        }
        if (StringUtils.isEmptyText(scheduleId)) {
            return;
        }
        Sport2PlayDetailActivity.start(activity, scheduleId);
    }


    /**
     * release() calls this together with clearDisposables().
     */
    public void clearBackupDisposables() {
        backupDisposables.clear();
    }

    /**
     * Disposes every request added through addDisposable(). CompositeDisposable.clear() keeps the
     * container usable for later requests.
     */
    public void clearDisposables() {
        disposables.clear();
    }
}
