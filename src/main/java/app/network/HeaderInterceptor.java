package app.network;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.DownloadInfoStore;
import com.android.tvremoteime.manager.ServerClock;

import java.io.IOException;

import app.playback.PlaybackCache;
import app.util.StringUtils;

import ge.f0_2;
import ge.h0_2;
import ge.z_2;

/**
 * Adds the common headers and the access token to every request sent by services from
 * ApiClient.createService.
 */
public class HeaderInterceptor implements z_2 {
    @Override
    public h0_2 a(a_2 chain) throws IOException {
        // All four headers are added before the token step, so No-Token requests still carry them.
        f0_2 request = chain.S().g()
                .a("Content-Type", "application/json")
                .a("Accept-Language", "zh")
                .a("Client-Type", "Android")
                .a("onlyIdentificationm", DownloadInfoStore.getInstance().getDownloadInfo())
                .b();

        // Requests marked with the No-Token header are sent without an access token
        f0_2 finalRequest = !StringUtils.equalsText(request.c("No-Token"), "true")
                ? request.g().a("accessToken", StringUtils.isEmptyText(MyApplication.getToken()) ? "" : MyApplication.getToken()).b()
                : request.g().h("No-Token").b();

        // Overwritten on every request, so it holds the string of finalRequest.j() for the most
        // recent request only.
        PlaybackCache.key = finalRequest.j().toString();
        return ServerClock.getInstance().newCall(chain, finalRequest);
    }
}
