/*
 * Sends ad click events to the server as fire-and-forget requests. saveAdClickLog checks its
 * arguments and hands off to uploadAdClickLog, which builds the request through a lazily created
 * ApiService, runs it on the io scheduler and delivers the result on the main thread. The returned
 * disposable goes into the shared subscriptions container, the response is ignored and errors are
 * only printed.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.MovieAdClickType;

import io.reactivex.Observer;
import api.ApiService;
import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdClickLogManager {
    private static AdClickLogManager instance;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable clickSubscriptions = new CompositeDisposable();
    private ApiService apiService = null;

    private void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    private AdClickLogManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized AdClickLogManager getInstance() {
        if (instance == null) {
            instance = new AdClickLogManager();
        }
        return instance;
    }

    //上传记录到服务器
    private void uploadAdClickLog(String adId, MovieAdClickType movieAdClickType, int clickNum, String adClickNum) {
        log("saveAdClickLogRemote", adId, movieAdClickType, clickNum, adClickNum);
        // The click type is sent as its getValue() code; the call runs on an io thread and its
        // result is delivered on the main thread.
        getApiService().saveAdClick(adId, movieAdClickType.getValue(), clickNum, adClickNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                        addSubscription(subscription);
                    }

                    @Override
                    public void onNext(BaseResult r) {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the client once from the apiUrl2 of the app config in effect at first use, so a later
     * config change does not reach this instance.
     */
    private ApiService getApiService() {
        if( apiService == null) {
            apiService = new ApiService(new app.network.ApiClient(MyApplication.getAppConfig().apiUrl2));
        }
        return apiService;
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    public void saveAdClickLog(String adId, MovieAdClickType movieAdClickType){
        log("saveAdClickLogRemote kaishi", adId, movieAdClickType);
        // An empty ad id or a null type means no request is sent.
        if (StringUtils.isEmptyText(adId)) return;
        if (movieAdClickType == null) return;

        // Each call reports exactly one click with an empty adClickNum.
        uploadAdClickLog(adId, movieAdClickType, 1,"");
    }
}
