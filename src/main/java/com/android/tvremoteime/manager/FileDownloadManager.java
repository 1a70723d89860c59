/*
 * Downloads files from web URLs into app storage, with a bounded number running at once.
 * downloadFile queues a URL and its tag in downloadTasks. processQueue copies each URL it starts
 * into pendingTasks and launches it through startDownload on Schedulers.io(). downloadAndSave
 * picks the target directory from the tag, downloadToFile streams the body with OkHttp, and each
 * success is recorded through RemoteFileCacheManager. Progress and results go to every
 * EventReporter in PlaybackCache.holderCache. A finished or failed download leaves both maps and
 * calls processQueue again, so waiting URLs can start.
 */
package com.android.tvremoteime.manager;

import android.os.SystemClock;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.db.RemoteFileCache;
import com.android.tvremoteime.utils.NetworkUtils;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.listener.EventReporter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import app.network.ApiClient;
import app.network.ProgressInterceptor;
import app.playback.PlaybackCache;
import app.util.FileExtensionUtils;
import app.util.IdGenerator;
import app.util.Logger;
import app.util.StringUtils;

import okio.BufferedSink;
import okio.Okio;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;

public class FileDownloadManager {
    private static FileDownloadManager instance;
    private OkHttpClient   httpClient;
    private CompositeDisposable disposables;
    private CompositeDisposable clearDisposables;
    /**
     * Maps a URL to the elapsedRealtime of its last progress report. A URL is present only while
     * downloadToFile runs, and the progress listener drops callbacks for tags that are not in this
     * map.
     */
    private ConcurrentHashMap<Object, Long> progressTimes;
    /**
     * Every queued or running URL, mapped to its caller's tag. It blocks duplicate requests and is
     * what isDownloading checks.
     */
    private ConcurrentHashMap<String, Object> downloadTasks;
    /**
     * URLs that have already been started; its size is the in-flight count that processQueue
     * limits. The values are the downloadTasks entries themselves.
     */
    private ConcurrentHashMap<String, Object> pendingTasks;
    private boolean downloading;
    private ProgressInterceptor.ProgressListener progressListener;
    private void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    private void startDownload(final String url,Object tag) {
        this.log("beginDownload", url);
        // No observeOn is applied, so onNext, onError and onComplete all run on the io thread, and
        // listeners are called from there.
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(s -> FileDownloadManager.this.downloadAndSave(tag, s))
                .subscribe(new  Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(String s) {
                        log("beginDownload onNext1", s, FileDownloadManager.this.downloadTasks.size(), FileDownloadManager.this.downloadTasks);
                        if (PlaybackCache.holderCache != null) {
                            for (EventReporter listener : PlaybackCache.holderCache.values()) {
                                if (listener != null) {
                                    // A non-empty result, which is the saved file's path, goes to
                                    // reportFailure with the URL and tag. An empty result, meaning
                                    // no file was kept, goes to reportProperty.
                                    if (!StringUtils.isEmptyText(s)) {
                                        listener.reportFailure(s, url, FileDownloadManager.this.downloadTasks.get(url));
                                    } else {
                                        listener.reportProperty(url, FileDownloadManager.this.downloadTasks.get(url));
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FileDownloadManager.this.downloadTasks.remove(url);
                        FileDownloadManager.this.pendingTasks.remove(url);
                        if (PlaybackCache.holderCache != null) {
                            for (EventReporter listener : PlaybackCache.holderCache.values()) {
                                if (listener != null) {
                                    listener.reportProperty(url, FileDownloadManager.this.downloadTasks.get(url));
                                }
                            }
                        }
                        // Runs after both removals, so the slot this URL held counts as free.
                        FileDownloadManager.this.processQueue();
                    }
                    @Override
                    public void onComplete() {
                        FileDownloadManager.this.downloadTasks.remove(url);
                        FileDownloadManager.this.pendingTasks.remove(url);
                        processQueue();
                    }
                });
    }
    /**
     * Returns response.isSuccessful(), or false on any exception. A file already at filePath is deleted
     * first. The progressTimes entry lets the progress listener report on this URL, and it is
     * removed on both paths.
     */
    private boolean downloadToFile(String url, String filePath) {
        try {
            if (this.httpClient == null) {
                this.initHttpClient();
            }
            // The key has to exist before execute(), because the progress listener ignores tags
            // missing from progressTimes. The URL is also set as the request tag, so the tag the
            // listener receives can match this key.
            this.progressTimes.put(url, SystemClock.elapsedRealtime());
            Request  request = new Request.Builder().url(url).tag(url).build();
            Response  response = this.httpClient.newCall(request).execute();
            File localFile = new File(filePath);
            if (localFile.exists()) {
                localFile.delete();
            }
            // The sink creates the file even when the response fails, leaving it empty;
            // downloadAndSave deletes it when this method returns false.
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(localFile));
            if (response.isSuccessful() && response.body() != null) {
                bufferedSink.writeAll(response.body().source());
            }
            bufferedSink.close();
            this.progressTimes.remove(url);
            return response.isSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.progressTimes.remove(url);
            return false;
        }
    }
    public static synchronized FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }
    private FileDownloadManager() {
        this.disposables = new CompositeDisposable();
        this.clearDisposables = new CompositeDisposable();
        this.progressTimes = new ConcurrentHashMap<Object, Long>();
        this.downloadTasks = new ConcurrentHashMap<String, Object>();
        this.pendingTasks = new ConcurrentHashMap<String, Object>();
        this.downloading = false;
        this.progressListener = new ProgressInterceptor.ProgressListener() {
            @Override
            public void onProgress(Object tag, long currentBytes, long totalBytes, boolean isComplete) {
                // Unknown or zero totals are skipped, which also keeps the percentage below from
                // dividing by zero. For example, 512 of 2048 bytes gives (int)(100.0f*512/2048) =
                // 25.
                if (tag == null ||totalBytes <=  0|| progressTimes == null) {
                   return;
                }
                Long lastTime = progressTimes.get(tag);
                if (lastTime == null) {
                    return;
                }
                // report at most every 100 ms, and always on completion
                if (SystemClock.elapsedRealtime() - lastTime > 100 || isComplete ) {
                    // Storing the current time restarts the 100 ms window for this tag.
                    FileDownloadManager.this.progressTimes.put(tag, SystemClock.elapsedRealtime());
                    if (PlaybackCache.holderCache != null) {
                        for (EventReporter listener : PlaybackCache.holderCache.values()) {
                            if (listener != null) {
                                listener.reportEvent(String.valueOf(tag), downloadTasks.get(String.valueOf(tag)), currentBytes, totalBytes, (int) (100.0f * currentBytes / totalBytes));
                            }
                        }
                    }
                }
            }
        };
    }
    private void processQueue() {
        this.log("getNextDownloadFile begin",pendingTasks.size(), downloadTasks.size());
        // While offline this starts nothing; queued URLs wait until a later downloadFile or a
        // finishing download calls this again.
        if (!NetworkUtils.isConnected() || downloadTasks.size() <= 0) {
            return;
        }
        // ConcurrentHashMap iteration tolerates the puts and removes made by downloads finishing
        // on other threads during this loop. One pass starts every entry that is not yet pending
        // and fits under its limit.
        for (Map.Entry<String, Object> entry : downloadTasks.entrySet()) {
            if (pendingTasks.get(entry.getKey()) !=null ) {
                continue;
            }
            // in-flight limit: 8 downloads, or 15 for share-dir tasks
            if (this.isLargeTask(entry.getValue()) ^ true ? pendingTasks.size() > 7 : pendingTasks.size() > 14) {
                continue;
            }
            this.pendingTasks.put(entry.getKey(), entry);
            this.log("getNextDownloadFile get one", entry);
            this.startDownload(entry.getKey(),entry.getValue());
        }

    }

    private void initHttpClient() {
        this.httpClient =  ApiClient.createDownloadClient(this.progressListener);
    }
    /**
     * A tag counts as large when AppUpdateManager reports it as a version tag. A non-null tag that
     * is not a String throws ClassCastException here, and from processQueue that exception reaches
     * the caller.
     */
    private boolean isLargeTask(Object tag) {
        if (tag == null) return false;
        return AppUpdateManager.getInstance().isVersionTag((String) tag);
    }
    private String downloadAndSave(Object tagId, String url) {
        String extension = FileExtensionUtils.getFileExtension(url);
        // The local name is a fresh id plus the URL's extension; for example, it is '<nextId>.mp4'
        // when the extension is mp4.
        String fileName = IdGenerator.nextId() + "." + extension;
        String localFile;
        if (AppUpdateManager.getInstance().isVersionTag((String) tagId)) {
            localFile = StorageDirManager.getInstance().getShareDir() + fileName;
        } else {
            // Other tags are looked up in PlaybackCache.pathCache to find the user id for the
            // message directory; getMessageDir turns an empty id into an 'unknown' folder.
            String userId = PlaybackCache.pathCache.get((String) tagId);
            localFile = StorageDirManager.getInstance().getMessageDir(userId) + fileName;
        }
        boolean success = this.downloadToFile(url, localFile);
        File file = new File(localFile);
        this.log("beginDownload isSuccess", success);
        // Only successful downloads are recorded in RemoteFileCacheManager. A failed download's
        // file is deleted, so the return below gives an empty string for it unless the delete
        // failed.
        if (success) {
            RemoteFileCache cache = new  RemoteFileCache();
            cache.setOwnerId(MyApplication.getUser().getUserId());
            cache.setAddress(url);
            cache.setExtension(FileExtensionUtils.getFileExtension(localFile));
            cache.setLocalPath(localFile);
            cache.setName(file.getName());
            cache.setSize(file.length());
            RemoteFileCacheManager.getInstance().save(cache);
        } else {
            file.delete();
        }
        return file.exists() ? file.getPath() : "";
    }

    public void addProgressListener(EventReporter holder) {
        if (holder != null) {
            // Listeners are keyed by hashCode, so adding the same holder twice keeps a single
            // entry; nothing here removes them.
            PlaybackCache.holderCache.put(holder.hashCode(), holder);
        }
    }
    public void log(Object... args) {
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }
    public void downloadFile(String address, Object tagId) {
        this.log("downloadFile", this.downloading, address);
        // Empty, non-web and already-queued addresses are ignored, and no listener is notified.
        if (StringUtils.isEmptyText(address)) return;
        if (!StringUtils.isWebUrl(address))return;
        if (downloadTasks.containsKey(address)) return;
        // When offline, the URL is not queued. Every listener gets reportProperty with the address
        // and tag at once, and a later call can retry the download.
        if (!NetworkUtils.isConnected()) {
            if (PlaybackCache.holderCache != null) {
                for (EventReporter listener : PlaybackCache.holderCache.values()) {
                    if (listener != null) {
                        listener.reportProperty(address, tagId);
                    }
                }
            }
        } else {
            this.downloading = true;
            this.downloadTasks.put(address, tagId);
            this.processQueue();
        }
    }

    public boolean isDownloading(String url) {
        // True from the moment a URL is queued until its download completes or fails.
        return this.downloadTasks.containsKey(url);
    }
}
