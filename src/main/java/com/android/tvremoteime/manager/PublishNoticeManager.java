/*
 * Fetches a published notice from a remote config service and shows it once in a dialog, whose
 * "open now" action opens the notice URL in a web view. The callers must call init before reload,
 * and setLoadingView supplies the overlay that is hidden when nothing is shown or the request
 * fails. reload clears the held notice and starts fetchRemoteConfig, whose filter decides, by
 * notice type and a per-day flag in preferences, whether handleNotice and the dialog run at all.
 * release disposes the in-flight request and drops the activity, listener, store and API client.
 */
package com.android.tvremoteime.manager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.PublishNoticeType;
import com.android.tvremoteime.mode.result.PublishNotice;
import com.android.tvremoteime.ui.activity.WebViewActivity;

import app.listener.InfoOverlay;
import app.listener.NoticeListener;
import app.prefs.AppPreferences;
import app.util.DateFormatter;
import app.util.Logger;
import app.util.StringUtils;

import dialog.PublicNoticeDialogFragment;

import api.ApiService;

import app.network.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PublishNoticeManager {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls build
     * one object.
     */
    private static PublishNoticeManager instance;
    private FragmentActivity activity;

    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Set true by onNext and read by onComplete to tell whether a notice passed the filter.
     */
    private boolean remoteConfigLoaded = false;

    private InfoOverlay loadingView;
    private AppPreferences noticeStore;

    private ApiService configApi;
    private PublicNoticeDialogFragment noticeDialog;
    private NoticeListener noticeListener;
    private PublishNotice notice;

    private PublishNoticeManager() {
    }

    private void trackDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public static synchronized PublishNoticeManager getInstance() {
        if (instance == null) {
            instance = new PublishNoticeManager();
        }
        return instance;
    }

    /**
     * Without an activity nothing can be shown, so the loading overlay is hidden instead; failures
     * while building or showing the dialog are caught and printed.
     */
    private void showNoticeDialog(PublishNotice notice) {
        if (activity == null) {
            hideLoading();
            return;
        }

        try {
            noticeDialog = new PublicNoticeDialogFragment.Builder()
                    .setNotice(notice)
                    .setController(loadingView)
                    .setListener(new PublicNoticeDialogFragment.PublicNoticeListener() {
                        @Override
                        public void onOpenNow(DialogFragment dialog, PublishNotice notice) {
                            // The URL is opened only when the notice has non-empty URL text.
                            if (notice != null && !StringUtils.isEmptyText(notice.getUrl())) {
                                openUrl(notice.getUrl());
                            }
                        }

                        @Override
                        public void onClose(DialogFragment dialog) {

                        }
                    })
                    .show3(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets remoteConfigLoaded on every call; if init has not run or release has cleared the API
     * client, it returns without hiding the loading overlay.
     */
    private void fetchRemoteConfig() {
        log("getRemoteConfig start");
        remoteConfigLoaded = false;

        if (configApi == null) {
            return;
        }

        // subscribeOn puts the request and the filter on the io scheduler, so shouldShowNotice and
        // its preference write run off the main thread; the callbacks run on the main thread.
        configApi.fetchConfig()
                .subscribeOn(Schedulers.io())
                .filter(this::shouldShowNotice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<PublishNotice>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        trackDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {
                        log("getRemoteConfig onComplete", remoteConfigLoaded);
                        // When the filter dropped the result, onNext never ran and the overlay is
                        // hidden here; otherwise it is left as is, having been handed to the
                        // dialog through setController.
                        if (!remoteConfigLoaded) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResult<PublishNotice> result) {
                        remoteConfigLoaded = true;
                        log("公告", result);
                        handleNotice(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        log("getRemoteConfig onError ", e);
                        e.printStackTrace();
                        // The listener hears of the failure first, then the overlay is hidden.
                        if (noticeListener != null) {
                            noticeListener.onNoticeError(e.getMessage());
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Only the first notice since the last reload is kept and shown; any later one is logged and
     * ignored until reload clears the field.
     */
    private void handleNotice(PublishNotice notice) {
        try {
            if (this.notice != null) {
                log("getServiceConfigSuccess");
                return;
            }

            this.notice = notice;
            if (notice != null) {
                if (noticeListener != null) {
                    noticeListener.onNoticeReceived(notice);
                }
                showNoticeDialog(notice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a result should be shown: it needs success data with non-empty content.
     * EveryTime notices always pass; OnceADay notices pass only on the first check of a given day;
     * any other type is rejected.
     */
    private boolean shouldShowNotice(BaseResult result) {
        boolean hasNotice = StringUtils.hasSuccessData(result);
        if (hasNotice) {
            hasNotice = !StringUtils.isEmptyText(((PublishNotice)result.getData()).getContent());
        }

        if (hasNotice) {
            if (((PublishNotice)result.getData()).getType() == PublishNoticeType.EveryTime.getValue())
                return true;
        }

        boolean inTodayCache = false;

        if (hasNotice) {
            // A once-a-day notice is shown only if today's flag has not been stored yet.
            if (((PublishNotice)result.getData()).getType() == PublishNoticeType.OnceADay.getValue()) {
                String noticeFlag = DateFormatter.formatToday();
                // Reading the flag and then storing it means the first check today returns true
                // and every later one returns false; for example, a second reload on the same day
                // finds the flag set and suppresses the dialog.
                inTodayCache = !noticeStore.isFlagSet(noticeFlag);
                noticeStore.saveBooleanTrue(noticeFlag);
            }
        }

        return hasNotice ? inTodayCache : false;
    }

    private void clearSubscriptions() {
        subscriptions.clear();
    }

    private void clearDisposables() {
        disposables.clear();
    }

    private void hideLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.hide();
    }

    /**
     * Clearing the held notice first lets handleNotice accept the next fetched notice.
     */
    public void reload() {
        notice = null;

        fetchRemoteConfig();
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Must run before reload: it builds the preference store and the API client from the app
     * config URL.
     */
    public void init(FragmentActivity activity, NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
        this.activity = activity;

        noticeStore = new AppPreferences(activity);
        configApi = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
    }

    public void openUrl(String url) {
        if (activity == null) {
            return;
        }

        WebViewActivity.start(activity, url);
    }

    /**
     * Clearing the disposables cancels a pending fetch so its callbacks do not reach the dropped
     * activity or listener.
     */
    public void release() {
        clearSubscriptions();
        clearDisposables();

        noticeListener = null;
        activity = null;
        noticeStore = null;
        configApi = null;
        noticeDialog = null;
    }

    public void setLoadingView(InfoOverlay loadingView) {
        this.loadingView = loadingView;
    }
}
