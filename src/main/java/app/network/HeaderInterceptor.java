package app.network;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.DownloadInfoStore;
import com.android.tvremoteime.manager.ServerClock;

import java.io.IOException;

import app.playback.PlaybackCache;
import app.util.StringUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers and the access token to every request sent by services from
 * ApiClient.createService.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // All four headers are added before the token step, so No-Token requests still carry them.
        Request request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept-Language", "zh")
                .addHeader("Client-Type", "Android")
                .addHeader("onlyIdentificationm", DownloadInfoStore.getInstance().getDownloadInfo())
                .build();

        // Requests marked with the No-Token header are sent without an access token
        Request finalRequest = !StringUtils.equalsText(request.header("No-Token"), "true")
                ? request.newBuilder().addHeader("accessToken", StringUtils.isEmptyText(MyApplication.getToken()) ? "" : MyApplication.getToken()).build()
                : request.newBuilder().removeHeader("No-Token").build();

        // Overwritten on every request, so it holds the string of finalRequest.url() for the most
        // recent request only.
        PlaybackCache.legacyKey = finalRequest.url().toString();
        return ServerClock.getInstance().newCall(chain, finalRequest);
    }
}
