// Stand-in for the Exo module's ExoMediaSourceInterceptListener (tv.danmaku.ijk.media.me): lets the app supply the media source or the HTTP data source factory.
package tv.danmaku.ijk.media.me;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.util.Map;

public interface ExoMediaSourceInterceptListener {
    MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping, File cacheDir);

    DataSource.Factory getHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                                int readTimeoutMillis, Map<String, String> mapHeadData, boolean allowCrossProtocolRedirects);
}
