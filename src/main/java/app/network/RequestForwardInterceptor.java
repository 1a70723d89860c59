/*
 * Passes each request unchanged to ServerClock.newCall together with the chain, rather than
 * calling chain.proceed itself.
 */
package app.network;

import com.android.tvremoteime.manager.ServerClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestForwardInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        return ServerClock.getInstance().newCall(chain, originalRequest);
    }
}
