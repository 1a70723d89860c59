/*
 * Queues movie cache downloads, runs them one at a time through the Aria download library, and
 * mirrors each item's status into the local database and registered listeners. A request enters
 * through addCacheTask, is stored in downloadMap as Waiting and saved on an IO thread.
 * startNextDownload then moves one Waiting item into activeItems, asks MovieCacheManager2 to
 * prepare it and hands the resolved address to Aria. Aria callbacks are mapped back to the item
 * through ariaIdMap and routed into updateItemStatus, whose switch decides whether to notify,
 * release the active slot, or persist a final state first. Each release path ends in
 * startNextDownload, which keeps the queue moving, and init registers this instance for Aria
 * callbacks.
 */
package com.android.tvremoteime.manager;

import android.content.Context;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.PlayerParameter;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.bean.enums.ResourceAction;
import com.android.tvremoteime.mode.MovieCacheCallBackItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.utils.NetworkUtils;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.AriaConfig;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.processor.IBandWidthUrlConverter;
import com.arialyy.aria.core.processor.IHttpFileLenAdapter;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;
import com.arialyy.aria.core.task.DownloadTask;

import app.listener.MovieCacheCallback;
import app.listener.MovieCacheListener;
import app.playback.PlaybackCache;
import app.util.DirUtils;
import app.util.FileExtensionUtils;
import app.util.IdGenerator;
import app.util.Logger;
import app.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as the Aria listener for its own tasks. The three maps must stay consistent: a callback for
 * an Aria id missing from ariaIdMap, or for a downloadId missing from downloadMap, is dropped in
 * updateItemStatus.
 */
public class MovieCacheManager implements DownloadTaskListener {

    /**
     * Holds the Rx subscriptions made by the async helpers; cancelAll clears it, which disposes
     * database work that is still pending.
     */
    private CompositeDisposable taskDisposables = new CompositeDisposable();
    private CompositeDisposable saveDisposables = new CompositeDisposable();

    /**
     * Every known item keyed by downloadId (the detail's id string), whatever its status; apart
     * from cancelAll, only a Cancel status removes an entry.
     */
    private ConcurrentHashMap<String, MovieCacheCallBackItem> downloadMap = new ConcurrentHashMap<>();
    /**
     * The item currently downloading; startNextDownload only adds an entry when this map is empty,
     * so it holds at most one.
     */
    private ConcurrentHashMap<String, MovieCacheCallBackItem> activeItems = new ConcurrentHashMap<>();
    /**
     * Maps the id Aria returns from create or load back to the downloadId, so library callbacks
     * can find their item.
     */
    private ConcurrentHashMap<Long, String> ariaIdMap = new ConcurrentHashMap<>();
    private static MovieCacheManager instance;
    private boolean hasPendingDownload = false;
    /**
     * Builds the m3u8 option used for both new and resumed tasks. The library's default URL
     * conversion is turned off in favour of the two converters below, a local index file is
     * generated, and failed ts segments are skipped instead of failing the whole task.
     */
    private M3U8VodOption createM3u8Option() {
        M3U8VodOption option = new M3U8VodOption();
        option.setUseDefConvert(false);
        option.generateIndexFile();
        option.setVodTsUrlConvert(new TsUrlConverter());
        option.setBandWidthUrlConverter(new BandWidthUrlConverter());
        option.ignoreFailureTs();
        return option;
    }


    /**
     * Rewrites segment paths from a media playlist into absolute URLs built from the playlist's
     * scheme, host, optional port and directory.
     */
    static class TsUrlConverter implements IVodTsUrlConverter {

        private List<String> toTsUrls(String m3u8Url, List<String> paths) {
            URL url = null;
            try {
                url = new URL(m3u8Url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // A malformed playlist URL leaves the paths unchanged.
            if (url == null) {
                return paths;
            }
            String dir = "";
            if (!StringUtils.isEmptyText(url.getPath())) {
                int index = url.getPath().lastIndexOf("/");
                // An index of 0 means the playlist sits at the root, as in "/index.m3u8", so dir
                // stays empty.
                if (index > 0) {
                    dir = url.getPath().substring(0, index);
                }
            }
            List<String> tsUrls = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                // Adds a leading slash when missing, so exactly one separator ends up between
                // directory and segment.
                if (!StringUtils.startsWith2(path, "/")) {
                    path = "/" + path;
                }
                // The port is added only when the URL names one; getPort returns -1 otherwise.
                String domain = url.getProtocol() + "://" + url.getHost();
                if (url.getPort() != -1) {
                    domain = domain + ":" + url.getPort();
                }
                tsUrls.add(domain + dir + path);
            }
            return tsUrls;
        }

        /**
         * Only the first entry is checked. If it is relative, every entry is prefixed, including
         * later absolute ones; if it is absolute, the list is returned as is.
         */
        @Override
        public List<String> convert(String m3u8Url, List<String> paths) {
            // 仅当第一个地址为相对路径时补全为完整地址
            if (!StringUtils.isListEmpty(paths) && !StringUtils.isHttpLink(paths.get(0))) {
                return toTsUrls(m3u8Url, paths);
            }
            return paths;
        }
    }
    static class BandWidthUrlConverter implements IBandWidthUrlConverter {

        @Override
        public String convert(String m3u8Url, String ts) {
            if (StringUtils.isHttpLink(ts)) {
                return ts;
            }
            URL url = null;
            try {
                url = new URL(m3u8Url);
                return new URL(url, ts).toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // If either URL is malformed, the master playlist URL itself is returned.
            return m3u8Url;
        }
    }
    // 自定义输入流
    static class InputStreamAdapter {

        /**
         * Delegates to passThroughStream, so the stream reaches the caller unchanged.
         */
        public InputStream doOnNextInputStream(String url, InputStream stream) {
            return MovieCacheManager.passThroughStream(url, stream);
        }
    }
    // 原样返回输入流
    public static InputStream passThroughStream(String url, InputStream stream) {
        return stream;
    }
    // 自定义获取文件大小；
    static class FileLengthAdapter implements IHttpFileLenAdapter {

        /**
         * Takes the size from the first Content-Length value only. The lookup uses that exact key
         * casing, a missing header yields -1, and a non-numeric value makes Long.parseLong throw
         * NumberFormatException.
         */
        @Override
        public long handleFileLen(Map<String, List<String>> headers) {
            long fileSize = -1L;

            // 获取 Content-Length 头
            List<String> contentLength = headers.get("Content-Length");
            if (contentLength != null && !contentLength.isEmpty()) {
                fileSize = Long.parseLong(contentLength.get(0));
            }

            return fileSize;
        }
    }

    /**
     * Finds a Waiting item in downloadMap and starts it, but only while activeItems is empty.
     * ConcurrentHashMap iteration does not follow insertion order, so the item that runs next is
     * not necessarily the earliest one added.
     */
    private void startNextDownload() {
        log("getNextDownloadFile begin",  activeItems.size() , downloadMap.size());
        if (downloadMap.size() <= 0) {
            return;
        }
        for (Map.Entry<String, MovieCacheCallBackItem> item : downloadMap.entrySet()) {
            MovieCacheCallBackItem activeItem = activeItems.get(item.getKey());
            if (activeItem != null) {
                continue;
            }
            // Once an item is claimed in this loop, this check makes every later entry be skipped.
            int count = activeItems.size();
            if (count >= 1) {
                continue;
            }
            if (item.getValue().getStatusType() == CacheStatusType.Waiting) {
                // The slot is claimed before starting, so the callbacks in startDownload can tell
                // whether the item still owns it.
                activeItems.put(item.getKey(), item.getValue());
                log("getNextDownloadFile get one", item);
                boolean isConnect = NetworkUtils.isConnected();
                if (isConnect) {
                    startDownload(item.getValue());
                } else {
                    // With no network the item is failed instead of started; the Fail path saves
                    // the status and then releases the slot, which calls startNextDownload again.
                    updateItemStatus(item.getValue().getDownloadId(), CacheStatusType.Fail, null);
                }
            }
        }
    }

    /**
     * isM3u8Type compares a bare extension and isM3u8File a path suffix, both case-insensitively.
     */
    private boolean isM3u8Type(String ext) {
        return StringUtils.equalsIgnoreCase(ext, "m3u8");
    }

    private boolean isM3u8File(String path) {
        return StringUtils.endsWithIgnoreCase(path, ".m3u8");
    }

    /**
     * Runs on an IO thread from reloadCache and rebuilds downloadMap from every unfinished detail
     * of the current user. Details whose movie is no longer among the cached movies are deleted
     * together with their files. The rest are set to Stop unless already Stop or Fail, so nothing
     * resumes by itself after a reload. The empty string return only gives the Rx map step a value
     * to emit.
     */
    private String loadCacheItems(String view) {
        String userId = MyApplication.getUser().getUserId();
        StorageDirManager.getInstance().setUserName(userId);
        List<Movie> movies = MovieCacheManager2.getInstance().loadCachedMovies(userId);
        if (!StringUtils.isListEmpty(movies)) {
            Map<String, Movie> movieMap = new HashMap<>();
            for (Movie m : movies) {
                movieMap.put(m.getMovieId(), m);
            }
            List<MovieCacheDetail> details = getInstance().getUnfinishedDetails(userId);
            for (MovieCacheDetail detail : details) {
                Movie movie = movieMap.get(detail.getMovieId());
                if (movie == null) {
                    getInstance().deleteCache(detail);
                } else {
                    if (detail.getCacheStatus() != CacheStatusType.Stop.getValue()
                            && detail.getCacheStatus() != CacheStatusType.Fail.getValue()) {
                        detail.setCacheStatus(CacheStatusType.Stop.getValue());
                        detail.setUpdateTime(ServerClock.getInstance().getServerTime());
                        // Writes the stopped status back, so the database matches the in-memory
                        // Stop state.
                        TVLookDatabase.getInstance().getMovieCacheDetailDAO().updateMovieCacheDetail(detail);
                    }
                    detail.setMovieName(movie.getName());
                    detail.setMovieCover(movie.getPic());
                    MovieCacheCallBackItem item = new MovieCacheCallBackItem();
                    item.setUserId(userId);
                    item.setMovie(movie);
                    item.setMovieCacheDetail(detail);
                    item.setDownloadId(detail.getIdString());
                    item.setStatusType(CacheStatusType.valueOfValue(detail.getCacheStatus()));
                    downloadMap.put(item.getDownloadId(), item);
                }
            }
        }
        return "";
    }

    /**
     * Runs on an IO thread from saveCacheAsync, where item and res2 are the same object. Marks the
     * movie as cached and inserts the detail only if no row exists yet for this user, movie and
     * address, so adding the same source again does not create duplicate rows.
     */
    private static MovieCacheCallBackItem saveCacheRecord(MovieCacheCallBackItem item, MovieCacheCallBackItem res2) {
        MovieCacheManager2.getInstance().saveMovieWithCacheState(res2.getUserId(), res2.getMovie(), true);
        List<MovieCacheDetail> detailDBs = TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserIdAndMovieIdAndAddress(res2.getUserId(), res2.getMovieCacheDetail().getMovieId(), item.getMovieCacheDetail().getAddress());
        if (StringUtils.isListEmpty(detailDBs)) {
            TVLookDatabase.getInstance().getMovieCacheDetailDAO().insertMovieCacheDetail(res2.getMovieCacheDetail());
        }
        return res2;
    }

    /**
     * Copies the Aria task id and local file path onto the stored row with the same id string; a
     * missing row is skipped without error.
     */
    private static void updateAriaInfo(MovieCacheDetail detail) {
        MovieCacheDetail detailDB = TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByIdString(detail.getIdString());
        if (detailDB != null) {
            detailDB.setAriaDownloadId(detail.getAriaDownloadId());
            detailDB.setLocalFilePath(detail.getLocalFilePath());
            detailDB.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getMovieCacheDetailDAO().updateMovieCacheDetail(detailDB);
        }
    }

    /**
     * Writes the item's current status to its stored row; the empty string return only gives the
     * Rx map step a value.
     */
    private static String updateStatusRecord(MovieCacheCallBackItem res2) {
        MovieCacheDetail detailDB1 = TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByIdString(res2.getMovieCacheDetail().getIdString());
        if (detailDB1 != null) {
            detailDB1.setCacheStatus(res2.getStatusType().getValue());
            detailDB1.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getMovieCacheDetailDAO().updateMovieCacheDetail(detailDB1);
        }
        return "";
    }

    /**
     * 尝试复用已存在的 Aria 下载任务，地址一致时恢复下载
     *
     * @param detail   待缓存记录
     * @param address  新的播放地址
     * @param option   HttpOption（含 headers / adapter）
     * @return 复用成功返回 ariaDownloadId，否则返回 -1
     */
    private long resumeExistingTask(MovieCacheDetail detail, String address, HttpOption option) {
        long ariaDownloadId = StringUtils.parseLongSafe(detail.getAriaDownloadId());
        if (ariaDownloadId <= 0) {
            return -1;
        }
        // The address check below is exact string equality, so any change in the address, query
        // included, counts as a different task and the old one is cancelled.
        HttpNormalTarget target = Aria.download(this).load(ariaDownloadId);
        if (target == null || target.getEntity() == null) {
            return -1;
        }
        // 后台实体地址与新请求地址一致 → 直接复用并恢复下载
        if (StringUtils.equalsString(target.getEntity().getUrl(), address)) {
            // The m3u8 option and HttpOption are applied again to the loaded target before resume,
            // matching what a new task gets in startAriaDownload.
            if (isM3u8Type(FileExtensionUtils.getUrlExtension(target.getEntity().getUrl()))) {
                target.m3u8VodOption(createM3u8Option());
            }
            target.option(option);
            target.resume();
            log("恢复下载 mTaskId", ariaDownloadId);
            return ariaDownloadId;
        }
        // 地址不一致 → 取消该任务
        target.cancel(true);
        return -1;
    }

    /**
     * Every status change, whether from the UI, the queue or an Aria callback, passes through
     * here. An empty or unknown downloadId is ignored, which is how callbacks for unmapped Aria
     * ids end. A non-null entity updates speed and percent before listeners see the item.
     */
    private void updateItemStatus(String downloadId, CacheStatusType statusType, DownloadEntity entity) {
        if (StringUtils.isEmptyText(downloadId)) return;
        MovieCacheCallBackItem item = downloadMap.get(downloadId);
        if (item == null) {
            log("任务操作失败 downloadMap 找不到该任务", downloadId, statusType, downloadMap.size());
            return;
        }
        if(entity != null) {
            item.getMovieCacheDetail().setCacheSpeed(entity.getConvertSpeed());
            item.getMovieCacheDetail().setCachePercent(entity.getPercent());
        }
        item.setStatusType(statusType);
        // Waiting only notifies and tries to fill the slot. Stop, Pause, WaitingPause and Cancel
        // release the slot at once. Cached and Fail first save the status on an IO thread and
        // release the slot afterwards. Pre, Start and Caching only notify.
        switch (statusType) {
            case Waiting: // 等待
                notifyListeners(item);
                startNextDownload();
                break;
            case Stop: // 停止
            case Pause:
            case WaitingPause: // 等待暂停
            case Cancel: // 取消
                dispatchStatusChange(item);
                break;
            case Cached: // 缓存结束
            case Fail: // 失败
                persistFinalStatus(item);
                break;
            default:
                notifyListeners(item);
        }
    }

    /**
     * Marks the item Start and asks MovieCacheManager2 to prepare the cache; its callback then
     * either fails the item or starts Aria. Each branch first checks that the item is still in
     * activeItems, so a pause or cancel issued during preparation takes precedence.
     */
    private void startDownload(final MovieCacheCallBackItem task) {
        task.setStatusType(CacheStatusType.Start);

        notifyListeners(task);
        MovieCacheManager2.getInstance().prepareMovieCache(task, new MovieCacheCallback() {
            @Override
            public void onMovieCacheSaved(MovieCacheCallBackItem item, String res) {
                log("error", res);
                MovieCacheCallBackItem nItem = activeItems.get(item.getDownloadId());
                if (nItem == null) {
                    return; // 放弃缓存
                }
                updateItemStatus(task.getDownloadId(), CacheStatusType.Fail, null);
            }

            @Override
            public void onMovieCacheRemoved(MovieCacheCallBackItem item) {
                MovieCacheDetail detailDB = item.getMovieCacheDetail();
                String address = "";
                // ClientGet sources download from the parse-and-result address, all others from
                // the parse address. The string returned by appendVipToken is what goes to Aria,
                // and later to the comparison in resumeExistingTask.
                if (StringUtils.equalsString(detailDB.getAction(), ResourceAction.ClientGet.getValue())) {
                    address = detailDB.getParseAndResultAddress();
                } else {
                    address = detailDB.getParseAddress();
                }
                address = MovieCacheManager2.getInstance().appendVipToken(address, item);
                MovieCacheCallBackItem nItem = activeItems.get(item.getDownloadId());
                if (nItem == null) {
                    return; // 放弃缓存
                } else {
                    startAriaDownload(detailDB, address, detailDB.getResourcesType());
                }
            }
        });
    }

    /**
     * Releases the active slot. It notifies first, then, if this item held the slot, removes it
     * and stops or cancels its Aria task. Cancel also drops the item from downloadMap, and
     * WaitingPause settles to Pause with a second notification. It ends with startNextDownload so
     * the queue moves on.
     */
    private void dispatchStatusChange(MovieCacheCallBackItem item) {
        notifyListeners(item);
        MovieCacheCallBackItem nItem = activeItems.get(item.getDownloadId());
        if (nItem != null) {
            activeItems.remove(item.getDownloadId());
            // For Cached or Fail, stopOrCancelAriaTask matches none of its statuses, so the
            // finished Aria task is left alone.
            stopOrCancelAriaTask(item);
        }
        if (item.getStatusType() == CacheStatusType.Cancel) {
            downloadMap.remove(item.getDownloadId());
        }
        if (item.getStatusType() == CacheStatusType.WaitingPause) {
            item.setStatusType(CacheStatusType.Pause);
            notifyListeners(item);
        }
        startNextDownload();
    }

    private void addDisposable(Disposable disposable) {
        taskDisposables.add(disposable);
    }

    /**
     * Saves a newly added item on an IO thread, then tries to start the next download on the main
     * thread whether the save succeeded or failed. onNext is empty because the work is done inside
     * map.
     */
    private void saveCacheAsync(final MovieCacheCallBackItem item) {
        Observable.<MovieCacheCallBackItem>just(item)
                .subscribeOn(Schedulers.io())
                .map(res -> MovieCacheManager.saveCacheRecord(item, res))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieCacheCallBackItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MovieCacheCallBackItem res) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        startNextDownload();
                    }

                    @Override
                    public void onComplete() {
                        startNextDownload();
                    }
                });
    }

    /**
     * Reuses the stored Aria task when its address matches; otherwise creates a task that writes
     * to the movie's video directory, under a generated name with the URL's extension. The new
     * Aria id and path are stored on the detail and saved to the database asynchronously. The id
     * mapping is recorded last, in both branches, so later callbacks reach this item.
     */
    private void startAriaDownload(final MovieCacheDetail detail, String address, String resourcesType) {
        String ext = FileExtensionUtils.getUrlExtension(address);
        boolean isM3u8 = isM3u8Type(ext);
        HttpOption option = new HttpOption();
        option.addHeaders(getRequestHeaders(resourcesType));
        // Server file names are ignored, so the file is written to the computed path.
        option.useServerFileName(false);
        option.setFileLenAdapter(new MovieCacheManager.FileLengthAdapter());

        // 优先复用 Aria 中已存在的任务
        long mTaskId = resumeExistingTask(detail, address, option);
        if (mTaskId <= 0) {
            String mFilePath = StorageDirManager.getInstance().getVideoDir(detail.getMovieId()) + IdGenerator.generate() + "." + ext;
            HttpBuilderTarget httpBuilderTarget = Aria.download(this)
                    .load(address)     //读取下载地址
                    .setFilePath(mFilePath) //设置文件保存的完整路径
                    .option(option)
                    .ignoreFilePathOccupy();
            if (isM3u8) {
                httpBuilderTarget.m3u8VodOption(createM3u8Option());
            }
            mTaskId = httpBuilderTarget.create();
            detail.setAriaDownloadId(String.valueOf(mTaskId));
            detail.setLocalFilePath(mFilePath);
            updateDetailAsync(detail);
            log("重新下载 mTaskId", mTaskId, mFilePath);
        }
        ariaIdMap.put(mTaskId, detail.getIdString());
    }

    private void stopOrCancelAriaTask(MovieCacheCallBackItem task) {
        if (task.getStatusType() == CacheStatusType.Stop
                || task.getStatusType() == CacheStatusType.Pause || task.getStatusType() == CacheStatusType.WaitingPause) {
            long mTaskId = StringUtils.parseLongSafe(task.getMovieCacheDetail().getAriaDownloadId());
            if (mTaskId > 0) {
                HttpNormalTarget target = Aria.download(this).load(mTaskId);
                if (target != null && target.getEntity() != null) {
                    target.stop();
                }
            }
        } else if (task.getStatusType() == CacheStatusType.Cancel) {
            long mTaskId = StringUtils.parseLongSafe(task.getMovieCacheDetail().getAriaDownloadId());
            if (mTaskId > 0) {
                HttpNormalTarget target = Aria.download(this).load(mTaskId);
                if (target != null && target.getEntity() != null) {
                    target.cancel(true);
                }
            }
        }
    }

    /**
     * Turns an Aria callback into updateItemStatus by looking up the downloadId from the entity
     * id; a missing mapping yields null and the update is dropped.
     */
    private void updateDownloadStatus(DownloadTask task, CacheStatusType type) {
        if (task == null) return;
        String downloadId = ariaIdMap.get(task.getDownloadEntity().getId());
        log("下载回调 updateDownloadStatus", type
                , task.getEntity().getSpeed()
                , task.getEntity().getConvertSpeed()
                , task.getDownloadEntity().getId(), downloadId);
        updateItemStatus(downloadId, type, task.getEntity());
    }

    /**
     * Writes the item's status value into its detail before each listener call, so the detail and
     * the item agree. Listeners run on whichever thread calls this method.
     */
    private void notifyListeners(MovieCacheCallBackItem item) {
        ConcurrentHashMap<Integer, MovieCacheListener> cache = PlaybackCache.listenerCache;
        if (cache == null || item == null) return;
        for (MovieCacheListener listener : cache.values()) {
            if (listener != null) {
                if(item.getMovieCacheDetail() != null) {
                    item.getMovieCacheDetail().setCacheStatus(item.getStatusType().getValue());
                }
                listener.onMovieCached(item);
            }
        }
    }

    /**
     * Saves the Aria id and path on an IO thread. There is no observeOn and nothing runs after the
     * save, so only errors are handled.
     */
    private void updateDetailAsync(MovieCacheDetail detail) {
        Observable.<MovieCacheDetail>just(detail)
                .subscribeOn(Schedulers.io())
                .doOnNext(MovieCacheManager::updateAriaInfo)
                .subscribe(new Observer<MovieCacheDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MovieCacheDetail res) {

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

    /**
     * Rejects incomplete items and downloadIds already queued, so a repeated request for the same
     * detail is ignored. The item is set to Waiting, which may start it at once if the slot is
     * free, before the database save is even scheduled.
     */
    private void addDownload(final MovieCacheCallBackItem item) {
        log("downloadFile", hasPendingDownload, item);
        if (item == null || item.getMovie() == null || item.getMovieCacheDetail() == null || StringUtils.isEmptyText(item.getDownloadId())
                || downloadMap.containsKey(item.getDownloadId())) {
            log("downloadFile ----------------- 参数为空 ----------------- ", item);
            return;
        }
        downloadMap.put(item.getDownloadId(), item);
        hasPendingDownload = true;
        updateItemStatus(item.getDownloadId(), CacheStatusType.Waiting, null);
        saveCacheAsync(item);
    }

    /**
     * Writes a Cached or Fail status to the database on an IO thread, then releases the slot on
     * the main thread. A database error still releases it, so one failed write does not stall the
     * queue.
     */
    private void persistFinalStatus(MovieCacheCallBackItem task) {
        Observable.just(task)
                .subscribeOn(Schedulers.io())
                .map(res1 -> MovieCacheManager.updateStatusRecord(res1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dispatchStatusChange(task);
                    }

                    @Override
                    public void onComplete() {
                        dispatchStatusChange(task);
                    }
                });
    }

    /**
     * Lazily created singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized MovieCacheManager getInstance() {
        if (instance == null) {
            instance = new MovieCacheManager();
        }
        return instance;
    }

    public List<MovieCacheDetail> getDetailsByUser(String userId) {
        // An empty userId returns null, not an empty list, so callers must check for null.
        if (StringUtils.isEmptyText(userId)) return null;
        return TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserId(userId);
    }

    public List<MovieCacheDetail> getDetailsByStatus(String userId, String movieId, CacheStatusType type) {
        if (StringUtils.isEmptyText(userId)
                || StringUtils.isEmptyText(movieId)
                || type == null) {
            return null;
        }
        return TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserIdAndMovieIdAndStatus(userId, movieId, type.getValue());
    }

    /**
     * Loads every detail of the user whose status is anything but Cached; returns null for an
     * empty userId.
     */
    public List<MovieCacheDetail> getUnfinishedDetails(String userId) {
        if (StringUtils.isEmptyText(userId)) return null;
        return TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserIdAndNotCacheStatus(userId, CacheStatusType.Cached.getValue());
    }

    public List<MovieCacheDetail> getDetailsByMovie(String userId, String movieId) {
        if (StringUtils.isEmptyText(userId)
                || StringUtils.isEmptyText(movieId)) {
            return null;
        }
        List<MovieCacheDetail> detailDBs = TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserIdAndMovieId(userId, movieId);
        return detailDBs;
    }

    /**
     * Returns whichever entry comes first in the map's iteration order, after copying its status
     * into the detail; null when nothing is queued.
     */
    public MovieCacheCallBackItem getFirstItem() {
        if (downloadMap.size() > 0) {
            for (MovieCacheCallBackItem item : downloadMap.values()) {
                item.getMovieCacheDetail().setCacheStatus(item.getStatusType().getValue());
                return item;
            }
        }
        return null;
    }

    /**
     * Looks up headers for the resource type in PlaybackCache.playerParams. The stored map itself
     * is returned, not a copy, while missing data yields a new empty map.
     */
    public Map<String, String> getRequestHeaders(String resourcesType) {
        if (StringUtils.isEmptyText(resourcesType)) {
            return new HashMap<>();
        }
        PlayerParameter params = PlaybackCache.playerParams.get(resourcesType);
        if (params == null || StringUtils.isMapEmpty(params.getHeaders())) {
            return new HashMap<>();
        }
        return params.getHeaders();
    }

    /**
     * Adds the main file size and, for m3u8, the size of the hidden segment directory next to it:
     * "/v/abc.m3u8" also counts "/v/.abc.m3u8_0". A null path makes new File throw, which is
     * caught, so the result is 0; a later error keeps whatever was already added.
     */
    public long getDownloadedLength(MovieCacheDetail detail) {
        long total = 0;
        try {
            File file = new File(detail.getLocalFilePath());
            total = total + file.length();
            if (isM3u8File(detail.getLocalFilePath())) {
                String m3udDir = file.getParent() + File.separator + "." + file.getName() + "_0";
                total = total + DirUtils.getDirSize(m3udDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Items not in memory report Stop, the same status loadCacheItems gives to restored items.
     */
    public CacheStatusType getItemStatus(String downloadId) {
        MovieCacheCallBackItem item = downloadMap.get(downloadId);
        if (item != null) {
            return item.getStatusType();
        }
        return CacheStatusType.Stop;
    }

    /**
     * Stops everything and clears in-memory state synchronously, then rebuilds the queue on an IO
     * thread. onNext also runs on that thread, since there is no observeOn. Restored items come
     * back stopped, so nothing downloads until it is resumed.
     */
    public void reloadCache() {
        cancelAll();
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(res -> loadCacheItems(res))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String res) {
                        log("同步完成 downloadMap", downloadMap.size());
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

    /**
     * Init MovieCacheManager
     */
    public void init(Context context) {
        Aria.init(context);
        // register subscribes this instance to the Aria callbacks implemented below.
        Aria.download(this).register();
        AriaConfig.getInstance().getAConfig().setLogLevel(8);
    }

    /**
     * 取消任务
     */
    public void cancelAll() {
        // Pending subscriptions are disposed first, so queued database saves and status writes may
        // never run. The Aria tasks are stopped rather than cancelled.
        clearSaveDisposables();
        clearTaskDisposables();
        downloadMap.clear();
        activeItems.clear();
        ariaIdMap.clear();
        Aria.download(this).stopAllTask();
    }

    @Override
    public void onPre(DownloadTask task) {
        log("onPre ==> " + task.getDownloadEntity().getFileName());
        updateDownloadStatus(task, CacheStatusType.Pre);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        log("onTaskCancel ==> " + task.getDownloadEntity().getFileName());
        // Cancels are issued from dispatchStatusChange, resumeExistingTask and deleteCache, which
        // have already dealt with the item, so only the id mapping is removed here.
        ariaIdMap.remove(task.getDownloadEntity().getId());
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        log("onTaskComplete ==> " + task.getDownloadEntity().getFileName());
        updateDownloadStatus(task, CacheStatusType.Cached);
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        updateDownloadStatus(task, CacheStatusType.Fail);
    }

    @Override
    public void onTaskPre(DownloadTask task) {
        updateDownloadStatus(task, CacheStatusType.Pre);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        log("onTaskResume ==> " + task.getDownloadEntity().getFileName());
        updateDownloadStatus(task, CacheStatusType.Start);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        log("onTaskRunning ==> " + task.getDownloadEntity().getFileName());
        updateDownloadStatus(task, CacheStatusType.Caching);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        log("onTaskStart isComplete = " + task.isComplete() + ", state = " + task.getState());
        updateDownloadStatus(task, CacheStatusType.Start);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        log("onTaskStop ==> " + task.getDownloadEntity().getFileName());
        // An Aria stop reports Pause, which goes through dispatchStatusChange and releases the
        // slot if the item still holds it.
        updateDownloadStatus(task, CacheStatusType.Pause);
    }

    @Override
    public void onWait(DownloadTask task) {
        log("wait ==> " + task.getDownloadEntity().getFileName());
        // Aria's own wait state maps to Waiting, which calls startNextDownload.
        updateDownloadStatus(task, CacheStatusType.Waiting);
    }

    /**
     * The first loop sets each item to Pause, but pauseItem then sets WaitingPause. Each item
     * therefore passes through dispatchStatusChange and ends as Pause, and the active item also
     * has its Aria task stopped.
     */
    public void pauseAll() {
        for (MovieCacheCallBackItem item : downloadMap.values()) {
            item.setStatusType(CacheStatusType.Pause);
        }
        for (String key : downloadMap.keySet()) {
            pauseItem(key);
        }
    }

    public void pauseItem(String downloadId) {
        updateItemStatus(downloadId, CacheStatusType.WaitingPause, null);
    }

    /**
     * Listeners are keyed by hashCode, so two listeners with the same hash code replace each
     * other.
     */
    public void removeListener(MovieCacheListener listener) {
        if (listener != null) {
            PlaybackCache.listenerCache.remove(listener.hashCode());
        }
    }

    public void addListener(MovieCacheListener listener) {
        if (listener != null) {
            PlaybackCache.listenerCache.put(listener.hashCode(), listener);
        }
    }

    /**
     * Each item becomes Waiting and startNextDownload runs for each one; only the free slot is
     * filled and the rest wait.
     */
    public void resumeAll() {
        for (String key : downloadMap.keySet()) {
            resumeItem(key);
        }
    }

    public void resumeItem(String downloadId) {
        updateItemStatus(downloadId, CacheStatusType.Waiting, null);
    }

    public void clearSaveDisposables() {
        saveDisposables.clear();
    }

    /**
     * Cancel removes the item from downloadMap and cancels its Aria task only if it is active. For
     * an inactive item the Aria task is left to the caller, as deleteCache does.
     */
    public void cancelItem(String downloadId) {
        updateItemStatus(downloadId, CacheStatusType.Cancel, null);
    }

    public void clearTaskDisposables() {
        taskDisposables.clear();
    }

    public void log(Object... logs) {
        Logger.logArgs(this.getClass().getSimpleName(), logs);
    }

    /**
     * Besides returning whether any detail of the movie is unfinished, this deletes every Cached
     * detail of the movie together with its files.
     */
    public boolean hasUnfinishedCache(String userId, String movieId) {
        if (StringUtils.isEmptyText(userId) || StringUtils.isEmptyText(movieId)) {
            return false;
        }
        List<MovieCacheDetail> details = getDetailsByMovie(userId, movieId);
        if (StringUtils.isListEmpty(details)) {
            return false;
        }
        boolean hasUnfinished = false;
        for (MovieCacheDetail detail : details) {
            if (detail.getCacheStatus() != CacheStatusType.Cached.getValue()) {
                hasUnfinished = true;
            } else {
                deleteCache(detail);
            }
        }
        return hasUnfinished;
    }

    public void saveDetailTime(MovieCacheDetail detail) {
        // Rows with a negative _id are skipped, and update errors are caught and printed.
        if (detail == null || detail.get_id() < 0) return;
        try {
            detail.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getMovieCacheDetailDAO().updateMovieCacheDetail(detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears in-memory state first through cancelItem, then cancels the Aria task directly, since
     * cancelItem does that only for the active item. It then deletes the database row, the file
     * and, for m3u8, the hidden segment directory. An empty local path stops after the row is
     * deleted.
     */
    public void deleteCache(MovieCacheDetail detail) {
        cancelItem(detail.getIdString());
        long mTaskId = StringUtils.parseLongSafe(detail.getAriaDownloadId());
        if (mTaskId > 0) {
            AbsNormalTarget target = Aria.download(this).load(mTaskId);
            if (target != null) {
                target.cancel(true);
            }
        }
        TVLookDatabase.getInstance().getMovieCacheDetailDAO().deleteMovieCacheDetail(detail);
        try {
            if (StringUtils.isEmptyText(detail.getLocalFilePath())) {
                return;
            }
            File file = new File(detail.getLocalFilePath());
            DirUtils.deleteFile(file);
            if (isM3u8File(detail.getLocalFilePath())) {
                String m3udDir = file.getParent() + File.separator + "." + file.getName() + "_0";
                DirUtils.deleteDir(m3udDir);
                log("m3udDir", detail.getLocalFilePath(), m3udDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the movie and detail from the selection, keeps the resource type and result indexes
     * on the detail, and queues the item. A null movie or result, or an empty address, is ignored.
     * The downloadId is the detail's id string, which is what addDownload checks for duplicates.
     */
    public void addCacheTask(String userId, MovieDetail movieResult, int resourcesTypeIndex, StickerCustom resourcesType, int resultIndex, StickerCustomChild result) {
        if (movieResult == null
                || result == null
                || StringUtils.isEmptyText(result.getAddress())) {
            return;
        }
        final MovieCacheCallBackItem item = new MovieCacheCallBackItem();
        item.setUserId(userId);
        Movie movie = new Movie(movieResult);
        movie.setUserId(userId);
        MovieCacheDetail detail = new MovieCacheDetail(movieResult.getMovieId(), result);
        detail.setUserId(userId);
        detail.setMovieName(movie.getName());
        detail.setMovieCover(movie.getPic());
        detail.setResourcesTypeIndex(resourcesTypeIndex);
        detail.setNameIndex(resultIndex);
        item.setMovie(movie);
        item.setMovieCacheDetail(detail);
        item.setDownloadId(detail.getIdString());
        addDownload(item);
    }

    /**
     * Counts stored rows for the movie, finished or not; returns 0 for empty ids.
     */
    public int getCountByMovie(String userId, String movieId) {
        if (StringUtils.isEmptyText(userId)
                || StringUtils.isEmptyText(movieId)) {
            return 0;
        }
        return TVLookDatabase.getInstance().getMovieCacheDetailDAO().getCountByUserIdAndMovieId(userId, movieId);
    }

    /**
     * Like getFirstItem, but for the item holding the download slot, of which there is at most
     * one.
     */
    public MovieCacheCallBackItem getFirstActiveItem() {
        if (activeItems.size() > 0) {
            for (MovieCacheCallBackItem item : activeItems.values()) {
                item.getMovieCacheDetail().setCacheStatus(item.getStatusType().getValue());
                return item;
            }
        }
        return null;
    }

    /**
     * Counts queued items for the movie that are neither Cached nor Cancel; Fail, Stop and Pause
     * items are counted.
     */
    public int countItemsForMovie(String movieId) {
        if (StringUtils.isEmptyText(movieId)
                || downloadMap.size() <= 0) {
            return 0;
        }
        int count = 0;
        for (MovieCacheCallBackItem item : downloadMap.values()) {
            if (item.getStatusType() != CacheStatusType.Cached
                    && item.getStatusType() != CacheStatusType.Cancel
                    && StringUtils.equalsText(item.getMovie().getMovieId(), movieId)) {
                count++;
            }
        }
        return count;
    }
}
