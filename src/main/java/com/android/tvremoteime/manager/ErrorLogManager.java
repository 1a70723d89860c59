/*
 * Stores reported throwables, with device and build details, as JSON rows in the local error-log
 * table and uploads them in pages of up to 100, deleting a page once the server reports success.
 * publishError feeds a subject that buffers for 10 seconds and writes each non-empty batch before
 * calling uploadIfDue, while recordError writes one row at once without uploading. Uploads need
 * setLogApi, a logged-in user and a network, and are throttled to one start per 10 seconds. The
 * fields localErrorCaches, uploading and needsReupload are shared across the steps of one upload
 * run.
 */
package com.android.tvremoteime.manager;

import android.os.Build;
import android.os.SystemClock;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.db.LocalLogErrorCache;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.request.RemoteErrorLogRequest;
import com.android.tvremoteime.utils.NetworkUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.error.ConfigException;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import app.util.Logger;
import app.util.StringUtils;

public class ErrorLogManager {
    private static ErrorLogManager instance = null;

    /**
     * Holds the disposables of upload runs, which onSubscribe adds.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable pendingSubscriptions = new CompositeDisposable();
    /**
     * Null until setLogApi is called; while it is null, uploadLocalLogs returns at once, so stored
     * rows only accumulate.
     */
    private ApiService logApi = null;
    /**
     * Entry point used by publishError; subscribeToErrors recreates it, together with its
     * pipeline, whenever that pipeline errors.
     */
    private Subject<Throwable> errorSubject;

    /**
     * The page of rows loaded by the current upload run. onUploadResult reads it to delete the
     * rows, and onComplete reads it to see whether a full page of 100 means more rows may remain.
     * It is then reset to null.
     */
    private List<LocalLogErrorCache> localErrorCaches = null;
    /**
     * elapsedRealtime at the last upload start. 0 means no upload has started yet, which lets the
     * first uploadIfDue pass the 10-second throttle.
     */
    private long lastUploadTime = 0;

    /**
     * True from the start of an upload run until its onError or onComplete, so calls to
     * uploadLocalLogs that overlap a run are dropped.
     */
    private boolean uploading = false;

    /**
     * Set only after a successful response has deleted the page. Together with a full page, it
     * makes onComplete start another run.
     */
    private boolean needsReupload = false;

    /**
     * Wires the buffering pipeline once, so errors published through the singleton are collected
     * from first use.
     */
    private ErrorLogManager() {
        subscribeToErrors();
    }

    /**
     * 获取实例
     */
    public synchronized static ErrorLogManager getInstance() {
        if (instance == null) {
            instance = new ErrorLogManager();
        }
        return instance;
    }

    private void subscribeToErrors() {
        // Serializing the subject lets publishError be called from any thread without overlapping
        // onNext calls reaching the buffer.
        errorSubject = PublishSubject.<Throwable>create().toSerialized();
        // Each 10-second window emits the throwables published within it. The filter drops empty
        // windows, and each non-empty batch is written to the database before onNext calls
        // uploadIfDue.
        errorSubject.subscribeOn(Schedulers.io())
                .buffer(10000, TimeUnit.MILLISECONDS)
                .filter(throwables -> !StringUtils.isListEmpty(throwables))
                .map( this::saveThrowablesToDb)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {
                        // Once a batch is stored, an upload is attempted; the network check and
                        // 10-second throttle in uploadIfDue decide whether it actually starts.
                        uploadIfDue();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any exception in the map step terminates the stream, so a new subject
                        // and pipeline are built. Later publishError calls then reach a live
                        // pipeline, while the throwables in the failed batch are not stored.
                        subscribeToErrors();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void addSubscription(Disposable subscription) {
        this.subscriptions.add(subscription);
    }

    /**
     * Builds the map that is serialized into each row: fixed app version keys, the crash time from
     * ServerClock, and every field declared on Build, read through reflection. A field whose read
     * or toString throws, including one with a null value, is skipped after its stack trace is
     * printed.
     */
    private HashMap<String, String> collectDeviceInfo() {
        HashMap<String, String> infos = new HashMap<String, String>();
        infos.put("VERSION_NAME", "1.5.4");
        infos.put("VERSION_CODE", String.valueOf(20230208));
        infos.put("APPLICATION_ID", "com.example.app");
        infos.put("CRASH_TIME", String.valueOf(ServerClock.getInstance().getServerTime()));
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    private void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Writes one row per throwable in the batch, flagged as a user throwable and recording the
     * network state at save time. ConfigException gets a fixed title; other throwables get a
     * prefixed toString. The empty string is returned only so the map step emits a value that
     * triggers onNext.
     */
    private String saveThrowablesToDb(List lstThrowable) {
        log("initNotifyMomentSyncObserver", lstThrowable);
        for (Throwable throwable : (List<Throwable>) lstThrowable) {
            // 是用户的异常
            HashMap<String, String> dict = collectDeviceInfo();
            dict.put("THROWABLE_MESSAGE", stackTraceToString(throwable));
            dict.put("is_user_throwable", "1");
            dict.put("system_sdk_int", String.valueOf(Build.VERSION.SDK_INT));
            dict.put("Network_isConnected", String.valueOf(NetworkUtils.isConnected()));
            LocalLogErrorCache cache = new LocalLogErrorCache();
            cache.setOwnerId(MyApplication.getUser().getUserId());
            if (throwable instanceof ConfigException) {
                cache.setTitle("获取配置异常");
            } else {
                cache.setTitle("自定义异常 " + throwable.toString());
            }
            com.google.gson.Gson toUtils = new com.google.gson.Gson();
            cache.setContent(toUtils.toJson(dict));
            TVLookDatabase.getInstance().getLocalLogErrorCacheDAO().create(cache);
        }
        return "";
    }

    /**
     * Filter step: loads at most 100 stored rows into localErrorCaches and lets the run continue
     * only if there are any. With none, the stream completes without a request, and onComplete
     * just resets the flags.
     */
    private boolean loadLocalLogErrors(String trigger) {
        log("uploadLocalLogError 本地列表", localErrorCaches = TVLookDatabase.getInstance().getLocalLogErrorCacheDAO().localLogErrorList(100));
        return !StringUtils.isListEmpty(localErrorCaches);
    }

    /**
     * Maps each loaded row to one request carrying its update time, the device model, its title
     * and its stored JSON. The client version joins the current version with the one recorded on
     * the row.
     */
    private List buildUploadRequests(String trigger) {
        List<RemoteErrorLogRequest> requests = new ArrayList<>();
        for (LocalLogErrorCache item : localErrorCaches) {
            RemoteErrorLogRequest request = new RemoteErrorLogRequest();
            request.setClientTime(item.getUpdateTime());
            request.setClientVersion("1.5.4 / " + item.getAppVersionName());
            request.setModel(Build.MODEL);
            request.setTitle(item.getTitle());
            request.setContent(item.getContent());
            requests.add(request);
        }
        return requests;
    }

    /**
     * Stamps the throttle time again when the request is issued, so the 10-second window in
     * uploadIfDue also counts from the request itself.
     */
    private ObservableSource<BaseResult> uploadRemoteLogs(List requests) {
        lastUploadTime = SystemClock.elapsedRealtime();
        return logApi.uploadErrorLogs(requests);
    }

    /**
     * Rows are deleted only when the response counts as a success. On failure they stay in the
     * table and a later run picks them up again.
     */
    private void onUploadResult(BaseResult result) {
        if (StringUtils.isSuccessResult(result)) {
            // 成功
            if (!StringUtils.isListEmpty(localErrorCaches)) {
                for (LocalLogErrorCache item : localErrorCaches) {
                    TVLookDatabase.getInstance().getLocalLogErrorCacheDAO().delete(item);
                    log("uploadLocalLogError delete", item);
                }
            }
            needsReupload = true;
        }
    }

    /**
     * Runs one upload pass. It is skipped unless the API is set, a user is logged in and no other
     * pass is running; otherwise it loads, builds, uploads and deletes on the io scheduler. If no
     * response arrives within 3 seconds, the stream ends in onError, which clears the page and the
     * flag without deleting anything.
     */
    private void uploadLocalLogs() {
        log("uploadLocalLogError kaishi");
        if (logApi == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        if (uploading) {
            return;
        }
        uploading = true;
        // Stamped before the asynchronous work starts, so uploadIfDue calls made in the meantime
        // are throttled as well as blocked by uploading.
        lastUploadTime = SystemClock.elapsedRealtime();
        Observable
                .just("").subscribeOn(Schedulers.io())
                // 加载本地日志
                .filter(this::loadLocalLogErrors)
                // 创建上传请求
                .map(this::buildUploadRequests)
                // 执行上传
                .flatMap(this::uploadRemoteLogs)
                .doOnNext(this::onUploadResult)
                .timeout(3L, TimeUnit.SECONDS)
                // --------------------处理结果和错误请求------------------
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        // Cleared at subscription so a value left over from an earlier run cannot
                        // trigger a follow-up run.
                        needsReupload = false;
                    }

                    @Override
                    public void onNext(BaseResult result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        localErrorCaches = null;
                        uploading = false;
                    }

                    @Override
                    public void onComplete() {
                        // A deleted page of 100 rows means more rows may remain, so another pass
                        // starts at once without the throttle. For example, 250 stored rows go up
                        // as 100, 100, then 50, and the 50-row page ends the chain. uploading is
                        // reset before the recursive call because that call checks it.
                        boolean fullPage = !StringUtils.isListEmpty(localErrorCaches) && localErrorCaches.size() >= 100;
                        localErrorCaches = null;
                        uploading = false;
                        if (fullPage && needsReupload) {
                            uploadLocalLogs();
                        }
                        needsReupload = false;
                    }
                });
    }

    /**
     * Prints the throwable's trace, then prints each cause's trace again on its own, one after
     * another. If printing throws, an empty string is returned.
     */
    private String stackTraceToString(Throwable ex) {
        String result = "";
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            result = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores one row right away on the calling thread. It leaves out the user-throwable and
     * network keys that the batched path adds, and it does not start an upload. A null throwable
     * is ignored.
     */
    public void recordError(Throwable ex) {
        if (ex == null) {
            return;
        }
        HashMap<String, String> dict = collectDeviceInfo();
        dict.put("THROWABLE_MESSAGE", stackTraceToString(ex));
        dict.put("system_sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        LocalLogErrorCache cache = new LocalLogErrorCache();
        cache.setOwnerId(MyApplication.getUser().getUserId());
        cache.setTitle(ex.toString());
        com.google.gson.Gson toUble = new com.google.gson.Gson();
        cache.setContent(toUble.toJson(dict));
        TVLookDatabase.getInstance().getLocalLogErrorCacheDAO().create(cache);
    }

    /**
     * Hands the throwable to the buffering pipeline; it is stored when its 10-second window
     * closes, after which an upload is attempted. Null is ignored.
     */
    public void publishError(Throwable ex) {
        if (ex == null) {
            return;
        }
        if (errorSubject != null) {
            log("initNotifyMomentSyncObserver", ex);
            errorSubject.onNext(ex);
        }
    }

    /**
     * Starts an upload only when online and at least 10 seconds have passed since the last stamp.
     * For example, with lastUploadTime 50000 and now 58000, the gap is 8000 ms, so the call
     * returns.
     */
    public void uploadIfDue() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (lastUploadTime > 0 && Math.abs(lastUploadTime - SystemClock.elapsedRealtime()) < 10000L) {
            return;
        }
        uploadLocalLogs();
    }

    /**
     * Must be called before any upload can happen; until then, stored rows only accumulate.
     */
    public void setLogApi(ApiService logApi) {
        this.logApi = logApi;
    }
}
