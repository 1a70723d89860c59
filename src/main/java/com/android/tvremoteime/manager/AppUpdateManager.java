/*
 * Drives the in-app update flow through one shared instance. checkUpdate builds a VersionResult
 * from the app config and shows a VersionUpdateDialog when the configured version code exceeds a
 * fixed threshold. Confirming the dialog starts an APK download in FileDownloadManager under a tag
 * built from the download URL. FileDownloadManager reports back to the EventReporter that attach
 * registers; it matches the tag, sends progress to the notification and dialog, and sends the end
 * result to onDownloadFinished, which may copy the APK, reports the result and launches the
 * package installer. attach must run before checkUpdate, and release drops the activity, dialog
 * and Rx subscriptions.
 */
package com.android.tvremoteime.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.AppConfig;
import com.android.tvremoteime.mode.result.VersionResult;
import com.android.tvremoteime.utils.NetworkUtils;
import com.yiqikan.tv.mobile.R;

import java.io.File;

import dialog.VersionUpdateDialog;
import app.listener.ControlOverlay;
import app.listener.EventReporter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import app.playback.PlayerConfig;
import app.util.FileSizeFormat;
import app.util.Logger;
import app.util.StringUtils;
import androidx.fragment.app.DialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Singleton: downloadTag, apkFile, activity and the dialog are shared by every caller, so only one
 * update download is tracked at a time.
 */
public class AppUpdateManager {
    private static AppUpdateManager instance;
    private FragmentActivity activity;
    /**
     * Holds the subscriptions made by showDownloadProgress and onDownloadFinished so that
     * clearUpdateDisposables or release can dispose them.
     */
    private CompositeDisposable updateDisposables = new CompositeDisposable();
    /**
     * Cleared by clearDownloadDisposables and release; no method in this class adds to it.
     */
    private CompositeDisposable downloadDisposables = new CompositeDisposable();
    /**
     * The APK from the last finished download, set by onDownloadFinished and replaced by the
     * Downloads copy on devices below Android N.
     */
    private File apkFile;
    /**
     * Tag of the download in flight, "VERSION_APP_" plus its URL. It is set by startDownload and
     * cleared by a matching failure or completion event, and it lets the listener ignore events
     * from other downloads.
     */
    private String downloadTag;
    private VersionUpdateDialog updateDialog;
    /**
     * Registered with FileDownloadManager by attach; each callback acts only when param is a
     * String equal to downloadTag.
     */
    private EventReporter downloadListener = new EventReporter() {
        @Override
        public void reportEvent(String event, Object param,
                                long value, long value2, int percentage) {
            if (param == null) {
                return;
            }
            try {
                if (param instanceof String) {
                    // 下载新版本的提示
                    if (StringUtils.equalsString(downloadTag, (String) param)) {
                        // value and value2 are formatted with FileSizeFormat into the
                        // downloading_new_version_size text shown next to the percentage.
                        String downSize = activity.getString(R.string.downloading_new_version_size,
                                FileSizeFormat.formatFileSize(value),
                                FileSizeFormat.formatFileSize(value2));
                        showDownloadProgress(percentage, downSize);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reportProperty(String event, Object param) {
            try {
                // Logged before the null check so that every failure event appears in the log,
                // including those for other downloads.
                logDebug("initDownloadManager downloadFailure APP", event, param);
                if (param == null) {
                    return;
                }
                if (param instanceof String) {
                    // 下载失败
                    if (StringUtils.equalsString(downloadTag, (String) param)) {
                        // The tag is cleared first so that showDownloadProgress, which checks that
                        // the tag is non-empty, ignores any progress event arriving after the
                        // failure.
                        downloadTag = null;
                        onDownloadFinished(false, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reportFailure(String filePath, String event, Object param) {
            if (param == null) {
                return;
            }
            try {
                if (param instanceof String) {
                    // 下载成功
                    if (StringUtils.equalsString(downloadTag, (String) param)) {
                        // As on failure, the tag is cleared before reporting, and the file at
                        // filePath is handed on as the downloaded APK.
                        downloadTag = null;
                        onDownloadFinished(true, new File(filePath));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private ControlOverlay loadingDialog;

    private AppUpdateManager() {

    }

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /**
     * Switches a visible update dialog to its downloading view; any exception from the dialog is
     * printed and swallowed.
     */
    private void dismissUpdateDialog() {
        try {
            if (updateDialog != null
                    && updateDialog.isVisible()) {
                updateDialog.showDownloading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks versionTag against the same "VERSION_APP_" prefix that buildVersionTag prepends, so
     * callers can tell update downloads apart from other downloads.
     */
    public boolean isVersionTag(String versionTag) {
        return StringUtils.startsWith2(versionTag,
                "VERSION_APP_");
    }

    private void installApk(Context context, File appFile) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 安装时授权
            uri = FileProvider.getUriForFile(context,
                    PlayerConfig.fileProviderAuthority,
                    appFile);
        } else {
            uri = Uri.fromFile(appFile);
        }
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(uri, type);
        context.startActivity(intent);
    }

    /**
     * Passes the final success flag to a visible dialog; a missing or hidden dialog is skipped.
     */
    private void updateDialogState(boolean result) {
        try {
            if (updateDialog != null
                    && updateDialog.isVisible()) {
                updateDialog.showDownloadResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDialogProgress(int percent) {
        try {
            if (updateDialog != null
                    && updateDialog.isVisible()) {
                updateDialog.updateProgress(percent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress events may arrive off the main thread, so the percentage is moved to the main
     * thread before the notification and dialog are touched.
     */
    private void showDownloadProgress(int percent, final String downSize) {
        Observable.just(percent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addUpdateDisposable(disposable);
                    }

                    @Override
                    public void onNext(Integer percent) {
                        // Once a failure or completion has cleared the tag, a late progress event
                        // no longer overwrites the final state.
                        if (!StringUtils.isEmptyText(downloadTag)) {
                            UpdateNotifier.getInstance()
                                    .showDownloadProgress(activity, percent, downSize);
                            updateDialogProgress(percent);
                        }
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
     * True only while a tag is set and FileDownloadManager reports that tag as downloading;
     * checkUpdate uses this to avoid opening a second dialog.
     */
    private boolean isApkDownloaded() {
        if (!StringUtils.isEmptyText(downloadTag)) {
            return FileDownloadManager.getInstance().isDownloading(downloadTag);
        }
        return false;
    }

    /**
     * Runs on the io thread. Below Android N it copies the APK into Downloads through
     * MediaFileSaver and points apkFile at the copy, keeping the original when the copy returns
     * null; on N and later it changes nothing.
     */
    private void cacheApkFile(File apkFile,
                              Boolean result) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 复制到下载文件夹
            File newFile = MediaFileSaver.getInstance().copyFileToDownloads(apkFile);
            if (newFile != null) {
                this.apkFile = newFile;
            }
        }
    }


    /**
     * With no activity it only hides the loading overlay. dismissOnClose is set to the negation of
     * manualCheck, so only a dialog from an automatic check dismisses on close. Confirming install
     * calls onUpdateConfirmed with the same result.
     */
    private void showUpdateDialog(final VersionResult result,
                                  boolean mustUpdate,
                                  final boolean manualCheck) {
        if (activity == null) {
            hideLoadingDialog();
            return;
        }
        this.updateDialog = new VersionUpdateDialog.Builder()
                .setVersionResult(result)
                .setDismissOnClose(!manualCheck)
                .setUpdateManager(loadingDialog)
                .setDownloadListener(new VersionUpdateDialog.InstallListener() {
                    @Override
                    public void onInstall(DialogFragment dialog) {
                        onUpdateConfirmed(result);
                    }
                }).show(activity);
    }

    private void hideLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.hide();
    }

    /**
     * Returns if the activity was released after the dialog opened; otherwise it moves the dialog
     * to its downloading view and then starts the download.
     */
    private void onUpdateConfirmed(final VersionResult result) {
        if (activity == null) {
            return;
        }
        dismissUpdateDialog();
        startDownload(result);
    }

    /**
     * The notification is shown at 0% with no size text so it appears before the first progress
     * event. downloadTag is set before downloadFile so that the earliest callbacks already match
     * it.
     */
    private void startDownload(final VersionResult result) {
        // 显示通知
        UpdateNotifier.getInstance()
                .showDownloadProgress(activity, 0, null);
        downloadTag = buildVersionTag(result.getFileDownloadAddress());
        FileDownloadManager.getInstance()
                .downloadFile(result.getFileDownloadAddress(),
                        downloadTag);
    }


    private void addUpdateDisposable(Disposable disposable) {
        this.updateDisposables.add(disposable);
    }

    /**
     * Example: url "a.apk" gives "VERSION_APP_a.apk", which isVersionTag accepts.
     */
    public String buildVersionTag(String url) {
        return "VERSION_APP_" + url;
    }

    public void clearDownloadDisposables() {
        this.downloadDisposables.clear();
    }

    public void clearUpdateDisposables() {
        this.updateDisposables.clear();
    }

    /**
     * Stores the activity used for dialogs, strings, toasts and notifications, and registers
     * downloadListener so download events reach this class.
     */
    public void attach(FragmentActivity activity) {
        this.activity = activity;
        FileDownloadManager.getInstance().addProgressListener(downloadListener);
    }

    /**
     * apkFile is set before subscribing so that the copy step on the io thread can replace it. On
     * the main thread the result notification is always shown. Only on success with a file is the
     * progress notification cancelled and the installer started. The dialog gets the result either
     * way, and an error in the chain is reported as a failure.
     */
    public void onDownloadFinished(final boolean result, final File apkFile) {
        this.apkFile = apkFile;
        Observable.just(result)
                .subscribeOn(Schedulers.io())
                // 复制文件
                .doOnNext(r -> cacheApkFile(apkFile, r))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addUpdateDisposable(disposable);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // 显示通知
                        logDebug("updateDownloadEnd",
                                result,
                                AppUpdateManager.this.apkFile);
                        UpdateNotifier.getInstance()
                                .showDownloadResult(activity, result);
                        if (result && AppUpdateManager.this.apkFile != null) {
                            UpdateNotifier.getInstance()
                                    .cancelDownloadNotification(activity);
                            installApk(activity, AppUpdateManager.this.apkFile);
                        }
                        updateDialogState(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // 显示通知
                        UpdateNotifier.getInstance()
                                .showDownloadResult(activity, false);
                        updateDialogState(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns early, hiding the overlay, when there is no activity or no network. If the current
     * tag is still downloading, it shows a toast instead of a second dialog. Otherwise it fills a
     * VersionResult from MyApplication's AppConfig and decides by comparing the version codes with
     * a fixed threshold.
     */
    public void checkUpdate(boolean manualCheck) {
        if (activity == null || !NetworkUtils.isConnected()) {
            hideLoadingDialog();
            return;
        }
        // 判断是否缓存本地
        // 如果下载
        if (isApkDownloaded()) {
            hideLoadingDialog();
            // 下载完成,提示安装
            ToastManager.getInstance()
                    .showToast(activity,
                            activity.getString(R.string.downloaded_new_version));
            return;
        }
        final VersionResult result = new VersionResult();
        AppConfig config = MyApplication.getAppConfig();
        result.setVersionCode(config.androidUpdateVersion);
        result.setDisableVersionCode(config.androidDisableVersion);
        result.setVersionName(config.androidVersion);
        result.setUpdateContent(config.androidExplain);
        result.setFileDownloadAddress(config.androidAppUrl);
        result.setNotificationTitle(activity.getResources().getString(R.string.update_version_title, activity.getResources().getString(R.string.app_name)));
        result.setDownloadPage(config.appPageUrl);
        // Example trace: an update code above the threshold shows the dialog; if the disable code
        // is at or below the same threshold, mustUpdate becomes false and isMustUpdate is stored
        // via booleanToInt(false).
        if (result.getVersionCode() > 20230208L) {
            // 是否强制更新
            boolean mustUpdate = true;
            if (result.getDisableVersionCode() <= 20230208L) {
                mustUpdate = false;
            }
            result.setIsMustUpdate(StringUtils.booleanToInt(
                    mustUpdate));
            // 提示
            showUpdateDialog(result,
                    mustUpdate,
                    manualCheck);
        } else {
            // Only a manual check tells the user that the app is already current; an automatic
            // check stays silent.
            if (manualCheck) {
                ToastManager.getInstance().showToast(activity,
                        activity.getString(R.string.is_new_version_now));
            }
            hideLoadingDialog();
        }
    }

    /**
     * After this, checkUpdate returns at once until attach supplies an activity again, and pending
     * main-thread callbacks are disposed.
     */
    public void release() {
        this.downloadListener = null;
        this.activity = null;
        this.updateDialog = null;
        clearDownloadDisposables();
        clearUpdateDisposables();
    }

    /**
     * This overlay is hidden on each early exit of checkUpdate and is handed to the dialog
     * builder.
     */
    public void setLoadingDialog(ControlOverlay loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void logDebug(Object... objs) {
        Logger.logArgs(getClass().getSimpleName(), objs);
    }
}
