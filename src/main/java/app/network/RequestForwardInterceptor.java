package app.network;

import com.android.tvremoteime.manager.ServerClock;

import java.io.IOException;

import ge.f0_2;
import ge.h0_2;
import ge.z_2;

/**
 * Forwards each request unchanged to ServerClock.newCall. It adds no headers or token.
 */
public class RequestForwardInterceptor implements z_2 {
    @Override
    public h0_2 a(a_2 chain) throws IOException {
        f0_2 originalRequest = chain.S();
        return ServerClock.getInstance().newCall(chain, originalRequest);
    }
}
