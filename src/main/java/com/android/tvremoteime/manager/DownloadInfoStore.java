package com.android.tvremoteime.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.tvremoteime.MyApplication;

import java.util.UUID;

/**
 * Keeps the id of this installation: made once, stored, and sent as the device's identification.
 */
public class DownloadInfoStore {
    private static final String PREF_DOWNLOAD_INFO = "SP_DOWNLOAD_INFO";
    private static final String KEY_DOWNLOAD_INFO = "SP_DOWNLOAD_INFO_ID";

    private static DownloadInfoStore instance;

    private String downloadInfo;

    private DownloadInfoStore() {
    }

    public static synchronized DownloadInfoStore getInstance() {
        if (instance == null) {
            instance = new DownloadInfoStore();
        }
        return instance;
    }

    /**
     * Read from the preferences on first use; a new id is made and saved when none is stored.
     */
    public synchronized String getDownloadInfo() {
        if (downloadInfo != null) {
            return downloadInfo;
        }
        Context context = MyApplication.getAppContext();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREF_DOWNLOAD_INFO, 0);
        String stored = prefs == null ? null : prefs.getString(KEY_DOWNLOAD_INFO, null);
        if (stored == null || stored.isEmpty()) {
            stored = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(KEY_DOWNLOAD_INFO, stored).commit();
            }
        }
        downloadInfo = stored;
        return downloadInfo;
    }
}
