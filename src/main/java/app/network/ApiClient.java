package app.network;

import ge.c0_2;

import java.util.concurrent.TimeUnit;

import af.h_2;
import app.converter.JsonConverterFactory;
import ze.c_2;
import ze.f_2;
import ze.v_2;

public class ApiClient {

    /**
     * Shared by every service that createService builds.
     */
    private static f_2.a_2 converterFactory = JsonConverterFactory.create();
    private static c_2.a_2 callAdapterFactory = h_2.d();


    /**
     * Sends no common headers or token. Each of the three 5 * 60 values is 300 seconds.
     */
    public static c0_2 createDownloadClient(ProgressInterceptor.ProgressListener progressListener) {

        c0_2.b_2 builder = new c0_2().s();

        TlsUtil.applyTrustAll(builder);

        return builder
                .b(new ProgressInterceptor(progressListener))
                .g(5 * 60, TimeUnit.SECONDS)
                .j(5 * 60, TimeUnit.SECONDS)
                .d(5 * 60, TimeUnit.SECONDS)
                .e(new SystemDns())
                .c();
    }

    /**
     * Short timeouts. RequestForwardInterceptor hands each call to ServerClock unchanged.
     */
    public static c0_2 createDefaultClient() {

        c0_2.b_2 builder = new c0_2().s();

        TlsUtil.applyTrustAll(builder);

        c0_2 okHttpClient = builder
                .g(10, TimeUnit.SECONDS)
                .j(10, TimeUnit.SECONDS)
                .d(5, TimeUnit.SECONDS)
                .a(new RequestForwardInterceptor())
                .e(new SystemDns())
                .c();


        return okHttpClient;
    }

    /**
     * Uses the fallback socket factory and sets no timeouts, interceptors or DNS. Callers add
     * their own.
     */
    public static c0_2.b_2 newClientBuilder() {

        c0_2.b_2 builder = new c0_2().s();

        TlsUtil.applyTrustAllFallback(builder);

        return builder;
    }

    public static ApiService createService(String baseUrl) {

        // ApiService paths are relative, so without the trailing slash the base URL's last path
        // segment would be replaced when they are resolved.
        if (!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";

        c0_2.b_2 builder = new c0_2().s();

        // Applied before the client is built, so the built client carries it.
        TlsUtil.applyTrustAll(builder);

        c0_2 okHttpClient = builder
                .g(30, TimeUnit.SECONDS)
                .j(30, TimeUnit.SECONDS)
                .d(30, TimeUnit.SECONDS)
                .a(new HeaderInterceptor())
                .e(new SystemDns())
                .c();

        ApiService service = new v_2
                .b_2()
                .a(callAdapterFactory)
                .b(converterFactory)
                .g(okHttpClient)
                .d(baseUrl)
                .e()
                .b(ApiService.class);

        return service;
    }
}
