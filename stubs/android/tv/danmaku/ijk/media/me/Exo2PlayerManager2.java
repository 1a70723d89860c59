// Stand-in for the Exo engine manager (tv.danmaku.ijk.media.me.Exo2PlayerManager2): the clock player, fetching HTTP sources through the data source factory of the ExoSourceManager hook when one is set.
package tv.danmaku.ijk.media.me;

import com.google.android.exoplayer2.upstream.DataSource;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Exo2PlayerManager2 extends BasePlayerManager {
    @Override
    protected InputStream openStream(String url, Map<String, String> headers) throws IOException {
        ExoMediaSourceInterceptListener hook = ExoSourceManager.getExoMediaSourceInterceptListener();
        if (hook != null && (url.startsWith("http://") || url.startsWith("https://"))
                && hook.getMediaSource(url, false, false, false, null) == null) {
            Map<String, String> requestHeaders = new HashMap<>(headers);
            String userAgent = requestHeaders.remove("User-Agent");
            DataSource.Factory factory = hook.getHttpDataSourceFactory(userAgent, null, 8000, 8000, requestHeaders, true);
            if (factory != null) {
                return factory.createDataSource().open(url);
            }
        }
        return super.openStream(url, headers);
    }
}
