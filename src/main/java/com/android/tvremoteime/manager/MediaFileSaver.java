/*
 * Copies a media file already held in the local remote-file cache into public device storage and
 * reports whether the copy succeeded. downloadAndSave maps the URL on an IO thread through
 * saveCachedFileToMedia. That method looks up the cached path for the current user and calls
 * copyFileToMedia, which writes through MediaStore on Android 10+ or to the public Movies/Pictures
 * folder on older releases, then broadcasts a media-scan request. setContext must be called before
 * saving, or every save reports false. copyFileToDownloads is a separate synchronous copy into the
 * Downloads folder that only works below Android 10.
 */
package com.android.tvremoteime.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.android.tvremoteime.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.Observer;
import app.util.FileExtensionUtils;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 媒体文件保存器
 * 负责将媒体文件保存到系统相册/下载目录
 */
public class MediaFileSaver {

    /**
     * 保存结果回调接口
     */
    public interface SaveResultCallback {
        /**
         * Receives true only when the bytes were fully written; for an empty URL it is called
         * immediately on the caller's thread, otherwise on the main thread.
         */
        void onSaveResult(boolean saved);
    }

    // 请求相关的可释放资源集合
    private CompositeDisposable disposables = new CompositeDisposable();
    // 缓存相关的可释放资源集合
    private CompositeDisposable cacheDisposables = new CompositeDisposable();
    // 单例实例
    private static MediaFileSaver instance;
    // 应用上下文
    private Context context;

    /*
    * 私有构造函数，防止外部直接创建实例
    * */
    private MediaFileSaver() {}

    /**
     * 添加可释放资源到集合中
     * @param disposable 要添加的可释放资源
     */
    private void addDisposable(Disposable disposable) {
        // Stores the save subscription so clearRequestDisposables can cancel a pending save.
        disposables.add(disposable);
    }

    /**
     * 获取MediaFileSaver的单例实例
     * @return MediaFileSaver实例
     */
    public static synchronized MediaFileSaver getInstance() {
        // Lazy singleton; synchronized so only one instance is created even under concurrent first
        // calls.
        if (instance == null) {
            instance = new MediaFileSaver();
        }
        return instance;
    }

    /**
     * 将url对应的本地缓存文件保存到公共媒体目录
     * @return 是否保存成功
     */
    private Boolean saveCachedFileToMedia(String url) {
        // Runs on the IO thread; the cache location depends on both the current user's ID and the
        // URL.
        String userId = MyApplication.getUser().getUserId();
        String videoPath = RemoteFileCacheManager.getInstance().getLocalPath(userId, url);
        File localFile = new File(videoPath);
        // Returns false when the context was never set or the cached file does not exist at the
        // resolved path.
        return this.copyFileToMedia(context, localFile);
    }

    /**
     * 获取文件的 MIME 类型
     */
    private String getMimeType(String filePath) {
        // The type is derived only from the path's extension; for example, "clip.mp4" gives "mp4",
        // which maps to "video/mp4". An unknown or missing extension yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String contentType = null;
        if (null != extension) {
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return contentType;
    }

    /**
     * 复制文件到公共媒体目录.
     * SDK >= 29 通过 MediaStore 插入并写数据流，否则直接写到 Movies/Pictures 公共目录
     *
     * @param context  上下文
     * @param target   需要复制的文件
     * @return true 复制成功, false 复制失败
     */
    private boolean copyFileToMedia(Context context, File target) {
        // No context or no source file means nothing is copied and the save reports failure.
        if (context == null || !target.exists()) {
            return false;
        }
        try {
            // A millisecond timestamp in the name keeps repeated saves of the same file from
            // overwriting each other.
            String fileName = "YiQiLook" + new Date().getTime() + FileExtensionUtils.getFileSuffix(target.getPath());
            String mimeType = getMimeType(target.getPath());
            boolean videoFlag = StringUtils.startsWithIgnoreCase(mimeType, "video/");
            boolean imageFlag = StringUtils.startsWithIgnoreCase(mimeType, "image/");

            android.net.Uri contentUri;
            java.io.OutputStream outputStream;

            // On Android 10 and above, public media must be written through MediaStore; only image
            // and video types get an entry here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri = null;
                outputStream = null;

                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                if (imageFlag) {
                    contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.Images.Media.DESCRIPTION, "");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
                    contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    // insert returns the content Uri of the new, still-empty entry, and the bytes
                    // are written to it below.
                    contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else if (videoFlag) {
                    contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.Video.Media.DESCRIPTION, "");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
                    contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                    contentUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                }

                // If the type was neither image nor video, or the insert failed, no stream is
                // opened, and the null check below returns false.
                if (null != contentUri) {
                    outputStream = resolver.openOutputStream(contentUri);
                }
            } else {
                String directory;
                // Before Android 10, videos go to the public Movies folder and every other type,
                // including unknown ones, goes to Pictures.
                if (videoFlag) {
                    directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + File.separator;
                } else {
                    directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator;
                }

                File dirFile = new File(directory);
                if (!dirFile.exists()) {
                    // mkdir creates only the final directory level.
                    dirFile.mkdir();
                }

                File saveFile = new File(directory, fileName);
                // A file Uri is kept so the scan broadcast can point at the written file.
                contentUri = Uri.fromFile(saveFile);
                outputStream = new FileOutputStream(saveFile);
            }

            if (null == outputStream) {
                return false;
            }

            // Streams the source in 4 KB chunks; read returns -1 at end of file, which ends the
            // loop.
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(target));

            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            bis.close();

            // The scan broadcast is sent with whichever Uri was produced: a content Uri on Android
            // 10+, a file Uri below.
            scanMediaFile(contentUri, context);
            return true;
        } catch (Exception e) {
            // Any I/O or resolver failure during the copy is reported to the caller as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通知媒体库扫描文件
     */
    private void scanMediaFile(Uri fileUri, Context context) {
        if (null != context) {
            try {
                // The broadcast asks the system media scanner to index the given Uri so the file
                // appears in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(fileUri);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置应用上下文
     * @param context 应用上下文
     */
    public void setContext(Context context) {
        // Must be set before downloadAndSave; a null context makes copyFileToMedia return false.
        this.context = context;
    }

    /**
     * 清除所有资源
     */
    public void clearAllDisposables() {
        clearCacheDisposables();
        clearRequestDisposables();
    }

    /**
     * 将文件保存到下载目录，Android 10 及以上返回 null
     */
    public File copyFileToDownloads(File source) {
        // Returns null for a null or missing source instead of throwing.
        if (null == source || !source.exists()) {
            return null;
        }
        // API level 29 is Android 10; on those releases this method does nothing and returns null.
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }
        try {
            String fileName = "YiQiLook" + new Date().getTime() + FileExtensionUtils.getFileSuffix(source.getPath());
            // The file name follows the same timestamped scheme as copyFileToMedia, so two calls
            // never reuse a name unless they run within the same millisecond.
            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator;
            File destTargetDirectory = new File(directory);
            if (!destTargetDirectory.exists()) {
                destTargetDirectory.mkdir();
            }
            File targetFile = new File(directory, fileName);
            OutputStream outputStream = new FileOutputStream(targetFile);
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source));
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            bis.close();
            // On success the caller gets the new file in Downloads; any exception falls through to
            // return null.
            return targetFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将url对应的本地缓存媒体文件保存到公共目录，回调结果仅在写入成功后为 true
     */
    public void downloadAndSave(String url, SaveResultCallback callback) {
        // An empty URL is rejected synchronously, without starting a background task.
        if (StringUtils.isEmptyText(url)) {
            if (callback != null) {
                callback.onSaveResult(false);
            }
            return;
        }
        // Copying runs on the IO thread via map, and observeOn delivers the Boolean result on the
        // main thread.
        Observable
                .just(url)
                .subscribeOn(Schedulers.io())
                .map(this::saveCachedFileToMedia)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        if (callback != null) {
                            // Forwards the value from saveCachedFileToMedia, which is false when
                            // the file or context was missing or the copy threw.
                            callback.onSaveResult(saved);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        // Exceptions thrown outside copyFileToMedia's own catch block, such as
                        // during the cache-path lookup, are reported to the callback as a failed
                        // save.
                        th.printStackTrace();
                        if (callback != null) {
                            callback.onSaveResult(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // no-op
                    }
                });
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
