// Stand-in for the OpenInstall SDK (com.fm.openinstall): no attribution service is reachable, so every install answers with no channel and no data.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private static final String TAG = "OpenInstall";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Calls back on the main thread with empty install data: the install is not attributed. */
    public static void getInstall(final AppInstallAdapter adapter) {
        if (appContext == null) {
            Log.w(TAG, "getInstall before init");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    /** With no attribution service there is nobody to tell; the event is only logged. */
    public static void reportRegister() {
        Log.i(TAG, "reportRegister");
    }
}
