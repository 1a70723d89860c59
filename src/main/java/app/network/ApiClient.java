/*
 * Builds OkHttp clients and a Retrofit-backed ApiService. Each one starts from a fresh builder,
 * gets TLS setup from TlsUtil, and resolves hosts through SystemDns. The clients differ in their
 * timeouts, interceptors and which TlsUtil method they use. createService wires HeaderInterceptor
 * into its client and shares the two static factories across every service it creates.
 */
package app.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * These are created once and reused by every Retrofit instance from createService. The Gson
     * converter maps JSON bodies to the result types, and the RxJava2 adapter lets interface
     * methods return Observable.
     */
    private static Converter.Factory converterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();

    private final String baseUrl;

    /**
     * Holds the base URL that api.ApiService builds its service from with createService.
     */
    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }


    /**
     * Read, write and connect timeouts are each five minutes. The progress interceptor is added as
     * a network interceptor, so it wraps the body as read from the connection.
     */
    public static OkHttpClient createDownloadClient(ProgressInterceptor.ProgressListener progressListener) {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        TlsUtil.applyTrustAll(builder);

        return builder
                .addNetworkInterceptor(new ProgressInterceptor(progressListener))
                .readTimeout(5 * 60, TimeUnit.SECONDS)
                .writeTimeout(5 * 60, TimeUnit.SECONDS)
                .connectTimeout(5 * 60, TimeUnit.SECONDS)
                .dns(new SystemDns())
                .build();
    }

    public static OkHttpClient createDefaultClient() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        TlsUtil.applyTrustAll(builder);

        OkHttpClient okHttpClient = builder
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new RequestForwardInterceptor())
                .dns(new SystemDns())
                .build();


        return okHttpClient;
    }

    /**
     * Returns an unbuilt builder for callers to finish. It uses applyTrustAllFallback and sets no
     * timeouts, interceptors or DNS.
     */
    public static OkHttpClient.Builder newClientBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        TlsUtil.applyTrustAllFallback(builder);

        return builder;
    }

    public static ApiService createService(String baseUrl) {

        if (!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";

        // Each call builds a new client; nothing is cached between calls.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        TlsUtil.applyTrustAll(builder);

        OkHttpClient okHttpClient = builder
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .dns(new SystemDns())
                .build();

        ApiService service = new Retrofit
                .Builder()
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class);

        return service;
    }
}
