/*
 * Supplies a current-time value used for record timestamps, and a pass-through hook for OkHttp
 * interceptor chains. getInstance() uses double-checked locking to create one shared instance.
 */
package com.android.tvremoteime.manager;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServerClock {
    private static ServerClock instance;

    public static ServerClock getInstance() {
        if (instance == null) {
            synchronized (ServerClock.class) {
                if (instance == null) {
                    instance = new ServerClock();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the request unchanged to the next step of the chain and returns its response.
     */
    public Response newCall(Interceptor.Chain chain, Request httpRequest) throws IOException {
        return chain.proceed(httpRequest);
    }

    private long lastSyncTime = Long.MAX_VALUE;
    private boolean synced;
    private long[] offsetSamples = new long[10];
    private long offset;

    private ServerClock() {
    }

    /**
     * Until synced is true, this is the device wall clock. Afterwards it is the offset plus the
     * time since boot, so changes to the device clock do not move it.
     */
    public long getServerTime() {
        return !synced ? System.currentTimeMillis()
                : offset + SystemClock.elapsedRealtime();
    }
}
