/*
 * Fetches recommended events from the server and hands them to a caller-supplied callback on the
 * Android main thread. fetchRecommendEvents delegates to loadRecommendEvents, which runs the
 * request on an IO thread. convertRecommendResults then wraps each server result in a
 * HomeRecommend2ItemRecommendEvent before the list is passed to the callback. setApiService must
 * be called first; until then, fetches do nothing. Each request subscription is stored in a shared
 * CompositeDisposable so clearRequestDisposables or clearAllDisposables can cancel in-flight
 * requests.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.HomeRecommend2ItemRecommendEvent;
import com.android.tvremoteime.mode.result.RecommendEventResult;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.error.ApiException;
import io.reactivex.Observer;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页推荐管理类
 * 负责管理首页推荐内容，包括加载、回调等功能
 */
public class HomeRecommendManager {

    /**
     * 首页推荐内容回调接口
     * 当推荐内容加载完成时回调
     */
    public interface HomeRecommendCallback {
        /**
         * Invoked on the main thread with the converted list; it is not invoked when the request
         * or the conversion fails.
         */
        void onRecommendEventsLoaded(List<HomeRecommend2ItemRecommendEvent> events);
    }

    // 请求相关的可释放资源集合
    private CompositeDisposable disposables = new CompositeDisposable();
    // 缓存相关的可释放资源集合
    private CompositeDisposable cacheDisposables = new CompositeDisposable();
    // 单例实例
    private static HomeRecommendManager instance;
    // API服务接口
    private ApiService apiService;

    /*
    * 私有构造函数，防止外部直接创建实例
    * */
    private HomeRecommendManager() {}

    /**
     * 添加可释放资源到集合中
     * @param disposable 要添加的可释放资源
     */
    private void addDisposable(Disposable disposable) {
        // Keeps the subscription so a later clearRequestDisposables call can cancel the request
        // before its callback fires.
        disposables.add(disposable);
    }

    /**
     * 获取HomeRecommendManager的单例实例
     * @return HomeRecommendManager实例
     */
    public static synchronized HomeRecommendManager getInstance() {
        // Lazily creates the single shared instance; the method is synchronized, so concurrent
        // first calls still produce only one object.
        if (instance == null) {
            instance = new HomeRecommendManager();
        }
        return instance;
    }

    /**
     * 加载推荐内容
     * 从服务器获取推荐内容并回调
     * @param callback 首页推荐内容回调
     */
    private void loadRecommendEvents(HomeRecommendCallback callback) {
        // Without an ApiService the request is skipped silently and the callback is never invoked.
        if (apiService == null) {
            return;
        }

        // Conversion runs in map on the IO thread, and observeOn moves delivery to the main
        // thread, so the callback can touch UI directly.
        apiService
                .getRecommendEvents()
                .subscribeOn(Schedulers.io())
                .map(HomeRecommendManager::convertRecommendResults)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeRecommend2ItemRecommendEvent>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<HomeRecommend2ItemRecommendEvent> homeRecommendItems) {
                        if (callback != null) {
                            callback.onRecommendEventsLoaded(homeRecommendItems);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        // Server failures, including the ApiException thrown by
                        // convertRecommendResults, end here and are only printed, so the caller
                        // receives no result at all.
                        th.printStackTrace();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 将服务器返回的结果转换为HomeRecommend2ItemRecommendEvent列表
     * 如果结果不成功，抛出ApiException
     * @param baseResult 服务器返回的结果
     * @return 转换后的HomeRecommend2ItemRecommendEvent列表
     */
    private static List<HomeRecommend2ItemRecommendEvent> convertRecommendResults(BaseResult baseResult) {
        // 检查结果是否有效
        if (!StringUtils.hasSuccessData(baseResult)) {
            // Throwing inside map turns an unsuccessful response into an onError signal instead of
            // an onNext with data.
            throw new ApiException(baseResult);
        }

        List<HomeRecommend2ItemRecommendEvent> homeRecommendItems = new ArrayList<>();
        // The unchecked cast assumes the payload of a successful response is a list of
        // RecommendEventResult.
        List<RecommendEventResult> recommendEventResults = (List<RecommendEventResult>) baseResult.getData();
        HomeRecommend2ItemRecommendEvent homeRecommendItem;
        long latestRecommendEventStartTime = -1;
        for (RecommendEventResult recommendEventResult : recommendEventResults) {
            if (latestRecommendEventStartTime <= 0) {
                latestRecommendEventStartTime = recommendEventResult.getMatchTime();
            }
            // One wrapper per server result, kept in server order.
            homeRecommendItem = new HomeRecommend2ItemRecommendEvent(recommendEventResult);
            homeRecommendItems.add(homeRecommendItem);
        }
        return homeRecommendItems;
    }

    /**
     * 设置API服务实例
     * @param apiService API服务实例
     */
    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取首页推荐内容
     * @param callback 首页推荐内容回调
     */
    public void fetchRecommendEvents(HomeRecommendCallback callback) {
        loadRecommendEvents(callback);
    }

    /**
     * 清除所有资源
     */
    public void clearAllDisposables() {
        // CompositeDisposable.clear disposes the contained items but leaves the container usable,
        // so the manager can keep issuing requests afterwards.
        clearCacheDisposables();
        clearRequestDisposables();
    }

    /**
     * 清除缓存相关的资源
     */
    public void clearCacheDisposables() {
        this.cacheDisposables.clear();
    }

    /**
     * 清除请求相关的资源
     */
    public void clearRequestDisposables() {
        this.disposables.clear();
    }
}
