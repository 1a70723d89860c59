/*
 * Plugs an OkHttp-based HTTP layer into ExoPlayer streaming through ExoSourceManager.
 * getInstance() lazily creates one shared instance, and init() registers the interception
 * listener. For each HTTP data source it is asked for, the listener builds a DataSource.Factory
 * from the timeouts, user agent, transfer listener and headers it is handed.
 */
package com.android.tvremoteime.manager;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import okhttp3.OkHttpClient;
import io.reactivex.disposables.CompositeDisposable;
import tv.danmaku.ijk.media.me.ExoMediaSourceInterceptListener;
import tv.danmaku.ijk.media.me.ExoSourceManager;

public class ExoSourceConfigManager {
    private static ExoSourceConfigManager instance;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable backupDisposables = new CompositeDisposable();

    private ExoSourceConfigManager() {
    }

    public static synchronized ExoSourceConfigManager getInstance() {
        if (instance == null) {
            instance = new ExoSourceConfigManager();
        }
        return instance;
    }

    public void init() {
        ExoSourceManager.setExoMediaSourceInterceptListener(new ExoMediaSourceInterceptListener() {
            @Override
            public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping, File cacheDir) {
                // Always returns null, so no custom MediaSource is supplied; only the HTTP data
                // source factory below is customised.
                return null;
            }

            @Override
            public DataSource.Factory getHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, Map<String, String> mapHeadData, boolean allowCrossProtocolRedirects) {
                // Timeouts arrive in milliseconds. For example, a connectTimeoutMillis of 8000
                // becomes an 8-second connect timeout on the built client.
                OkHttpClient.Builder client = ApiClient.newClientBuilder();
                client.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
                client.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
                OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(client.build()).setTransferListener(listener).setUserAgent(userAgent);
                // Headers are applied only when the map is non-null and has at least one entry.
                // They become default request properties for every request made through this
                // factory.
                if (mapHeadData != null && mapHeadData.size() > 0) {
                    factory.setDefaultRequestProperties(mapHeadData);
                }
                return factory;
            }
        });
    }
}
