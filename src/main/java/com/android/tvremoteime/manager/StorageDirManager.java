/*
 * Builds directory paths under a 'YiQiLook' folder in the app's private files directory and
 * creates each directory when it is first requested. Every returned path ends with File.separator,
 * so callers can append a file name directly. Per-user paths sit under users/<userName>/, with
 * message/<tagId>/ and video/<videoId>/ below that.
 */
package com.android.tvremoteime.manager;

import android.content.Context;
import android.os.Environment;

import com.android.tvremoteime.MyApplication;

import java.io.File;
import java.util.HashSet;

import app.util.DirUtils;
import app.util.StringUtils;

public class StorageDirManager {
    private static StorageDirManager instance;
    /**
     * Paths that this class has created; a path in this set skips the filesystem check.
     */
    public HashSet<String> createdDirs;
    private Context context;
    private String userName;
    /**
     * A path that already existed is not added, so it is checked again on every call; a path
     * created here is recorded and not checked again.
     */
    private void ensureDirExists(String path) {
        if (this.createdDirs.contains(path)) {
            return;
        }
        File dir = new File(path);
        if (!DirUtils.exists(dir)) {
            dir.mkdirs();
            this.createdDirs.add(path);
        }
    }
    private String getBaseDir() {
        if (this.context == null) {
            // The context is taken from MyApplication on first use.
            this.context = MyApplication.getAppContext();
        }
        String appDir = this.context.getFilesDir().getAbsolutePath() + File.separator + "YiQiLook" + File.separator;
        return appDir;
    }
    private String getUsersDir() {
        String appDir = this.getBaseDir() + "users" + File.separator;
        return appDir;
    }
    public static synchronized StorageDirManager getInstance() {
        if (instance == null) {
            instance = new StorageDirManager();
        }
        return instance;
    }
    private StorageDirManager() {
        // Until setUserName runs, per-user paths use an 'unknown' folder.
        this.userName = "unknown";
        this.createdDirs = new HashSet();
    }
    public String getShareDir() {
        String shareDir = this.getBaseDir() + "share" + File.separator;
        this.ensureDirExists(shareDir);
        return shareDir;
    }
    @Deprecated
    public String getExternalAndroidDir() {
        String androidDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator;
        this.ensureDirExists(androidDir);
        return androidDir;
    }
    @Deprecated
    public String getExternalRootDir() {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        this.ensureDirExists(rootDir);
        return rootDir;
    }
    public String getUserDir() {
        String userDir = this.getUsersDir() + this.userName + File.separator;
        this.ensureDirExists(userDir);
        return userDir;
    }
    public String getMessageDir(String tagId) {
        if (StringUtils.isEmptyText(tagId)) {
            // An empty tag id maps to message/unknown/ under the user directory.
            tagId = "unknown";
        }
        String messageDir = this.getUserDir() + "message" + File.separator + tagId + File.separator;
        this.ensureDirExists(messageDir);
        return messageDir;
    }
    public String getVideoDir(String videoId) {
        String videoDir = this.getUserDir() + "video" + File.separator + videoId + File.separator;
        this.ensureDirExists(videoDir);
        return videoDir;
    }
    public String getVideoRootDir() {
        String videoDir = this.getUserDir() + "video" + File.separator;
        this.ensureDirExists(videoDir);
        return videoDir;
    }
    public void setUserName(String userName) {
        // Only paths built after this call change; paths returned earlier and the
        // created-directory records stay as they were.
        this.userName = userName;
    }
}
