/*
 * Gives the size of StorageDirManager's video root directory, creating that directory if it is
 * missing, as DirUtils.getDirSize computes it.
 */
package com.android.tvremoteime.manager;

import app.util.DirUtils;

public class StorageSizeManager {
    private static StorageSizeManager instance;
    private StorageSizeManager() {
    }
    public static synchronized StorageSizeManager getInstance() {
        if (instance == null) {
            instance = new StorageSizeManager();
        }
        return instance;
    }
    public long getVideoCacheSize() {
        return DirUtils.getDirSize(StorageDirManager.getInstance().getVideoRootDir());
    }
}
