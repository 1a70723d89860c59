/*
 * Loads the logged-in user's recent movie play history from the server and mirrors it into the
 * local PlaybackRecord table. fetchHistory checks login and then calls loadRecentHistory. That
 * method runs syncPlaybackRecords on an IO thread, inserting or re-timestamping local rows, and
 * hands lightweight copies to the callback on the main thread. A successful load sets
 * PlaybackCache.looping to true, and deleteHistoryByStationNumbers resets it to false.
 * setApiService must be called before fetching.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.PlayHistoryItemType;
import com.android.tvremoteime.bean.enums.PlayHistoryType;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.PlayHistoryResult;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.error.ApiException;
import io.reactivex.Observer;
import app.playback.PlaybackCache;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 播放历史管理类
 * 负责管理播放历史记录，包括加载、删除、回调等功能
 */
public class PlayHistoryManager2 {

    /**
     * 播放历史数据回调接口
     * 当播放历史数据加载完成时回调
     */
    public interface PlayHistoryCallback {
        /**
         * records is null when the user is not logged in; otherwise it holds display copies in
         * server order.
         */
        void onHistoryLoaded(List<PlaybackRecord> records);
    }

    // 请求相关的可释放资源集合
    private CompositeDisposable disposables = new CompositeDisposable();
    // 缓存相关的可释放资源集合
    private CompositeDisposable cacheDisposables = new CompositeDisposable();
    // 单例实例
    private static PlayHistoryManager2 instance;
    // API服务接口
    private ApiService apiService;

    /*
    * 私有构造函数，防止外部直接创建实例
    * */
    private PlayHistoryManager2() {}

    /**
     * 添加可释放资源到集合中
     * @param disposable 要添加的可释放资源
     */
    private void addDisposable(Disposable disposable) {
        // Keeps the request subscription so clearRequestDisposables can cancel it.
        disposables.add(disposable);
    }

    /**
     * 获取PlayHistoryManager2的单例实例
     * @return PlayHistoryManager2实例
     */
    public static synchronized PlayHistoryManager2 getInstance() {
        // Lazy singleton, synchronized so only one instance is created.
        if (instance == null) {
            instance = new PlayHistoryManager2();
        }
        return instance;
    }

    /**
     * 同步播放历史记录到本地数据库
     * 将服务器返回的播放历史数据转换为本地记录
     * @param baseResult 服务器返回的结果
     * @return 转换后的本地播放记录列表
     */
    private static List<PlaybackRecord> syncPlaybackRecords(BaseResult baseResult) {
        // Unlike a check that also requires data, a successful response with no payload is
        // accepted and yields an empty list.
        if (!StringUtils.isSuccessResult(baseResult)) {
            throw new ApiException(baseResult);
        }

        List<PlaybackRecord> playbackRecords = new ArrayList<>();
        BaseListResult<PlayHistoryResult> baseListResult = (BaseListResult<PlayHistoryResult>) baseResult.getData();
        if (baseListResult == null) {
            baseListResult = new BaseListResult<>();
        }

        // Each item gets serverTime minus its index as update time; for example, with serverTime
        // 5000 the first three items get 5000, 4999 and 4998, preserving server order by recency.
        long serverTime = ServerClock.getInstance().getServerTime();
        PlaybackRecord playbackRecord;
        if (!StringUtils.isListEmpty(baseListResult.getItems())) {
            for (int i = 0; i < baseListResult.getItems().size(); i++) {
                PlayHistoryResult info = baseListResult.getItems().get(i);
                // The local row is matched by the item's target ID and the user ID from
                // UserManager.
                PlaybackRecord localPlaybackRecord = TVLookDatabase.getInstance().getPlaybackRecordDAO().loadPlaybackRecordById(info.getTargetId(), UserManager.getInstance().getUser().getUserId());
                if (localPlaybackRecord == null) {
                    localPlaybackRecord = new PlaybackRecord();
                    localPlaybackRecord.setName(info.getName());
                    // New rows get the device clock as play time, are typed as Movie, and are
                    // owned by MyApplication's current user.
                    localPlaybackRecord.setPlayTime(System.currentTimeMillis());
                    localPlaybackRecord.setUserId(MyApplication.getUser().getUserId());
                    localPlaybackRecord.setStationNumber(info.getTargetId());
                    localPlaybackRecord.setIcon(info.getImage());
                    localPlaybackRecord.setPlaybackType(PlayHistoryItemType.Movie.getValue());
                    localPlaybackRecord.setUpdateTime(serverTime - i);
                    TVLookDatabase.getInstance().getPlaybackRecordDAO().insertPlaybackRecord(localPlaybackRecord);
                } else {
                    // For an existing row only the update time changes; name and icon are not
                    // refreshed.
                    localPlaybackRecord.setUpdateTime(serverTime - i);
                    TVLookDatabase.getInstance().getPlaybackRecordDAO().updateItem(localPlaybackRecord);
                }

                // The returned objects are new, unsaved records carrying only icon, name and
                // station number, not the stored database rows.
                playbackRecord = new PlaybackRecord();
                playbackRecord.setIcon(info.getImage());
                playbackRecord.setName(info.getName());
                playbackRecord.setStationNumber(info.getTargetId());
                playbackRecords.add(playbackRecord);
            }
        }
        return playbackRecords;
    }

    /**
     * 加载最近播放历史记录
     * 从服务器获取最近的播放历史并更新本地数据库
     * @param callback 播放历史回调
     */
    private void loadRecentHistory(PlayHistoryCallback callback) {
        // Without an ApiService or a logged-in user, nothing is requested and the callback is
        // never called.
        if (apiService == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        // Runs syncPlaybackRecords in map on the IO thread so the database writes stay off the
        // main thread; results arrive on the main thread.
        apiService
                .getPlayHistory(PlayHistoryType.Movie.getValue(), 1, 3)
                .subscribeOn(Schedulers.io())
                .map(PlayHistoryManager2::syncPlaybackRecords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PlaybackRecord>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<PlaybackRecord> playHistoryResults) {
                        // The flag is set before the callback, so a successful load marks the
                        // cache as loaded even when the callback is null.
                        PlaybackCache.looping = true;
                        if (callback != null) {
                            callback.onHistoryLoaded(playHistoryResults);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        // Failures, including ApiException from syncPlaybackRecords, are only
                        // printed; the callback receives nothing.
                        th.printStackTrace();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 根据电台编号列表删除播放历史记录
     * @param stationNumberList 要删除的电台编号列表
     */
    public void deleteHistoryByStationNumbers(List<String> stationNumberList) {
        // Deletes the current user's rows one station number at a time; a null list throws on
        // iteration.
        for (String string : stationNumberList) {
            TVLookDatabase.getInstance().getPlaybackRecordDAO().deletePlaybackRecordByUserIdAndStationNumber( MyApplication.getUser().getUserId(), string);
        }
        // 删除后重置加载状态
        PlaybackCache.looping = false;
    }

    /**
     * 设置API服务实例
     * @param apiService API服务实例
     */
    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取播放历史记录
     * 如果用户未登录，直接返回空结果
     * @param callback 播放历史回调
     */
    public void fetchHistory(PlayHistoryCallback callback) {
        // A logged-out user gets a null list immediately on the caller's thread, with no request
        // made.
        if (!UserManager.getInstance().isLoggedIn()) {
            // 未登录，不提供播放历史
            if (callback != null) {
                callback.onHistoryLoaded(null);
            }
            return;
        }
        loadRecentHistory(callback);
    }

    /**
     * 清除所有资源
     */
    public void clearAllDisposables() {
        // clear disposes the tracked subscriptions but keeps the containers usable for later
        // requests.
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
