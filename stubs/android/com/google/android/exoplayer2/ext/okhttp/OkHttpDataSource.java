// Stand-in for ExoPlayer 2's OkHttpDataSource (com.google.android.exoplayer2.ext.okhttp): media requests through an OkHttp client with a user agent and default headers.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDataSource implements DataSource {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final Map<String, String> requestProperties;

    private OkHttpDataSource(Call.Factory callFactory, String userAgent, Map<String, String> requestProperties) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.requestProperties = requestProperties;
    }

    /**
     * Takes a URI and returns the body stream, while the library's open(DataSpec) returns a length
     * and serves bytes through read.
     */
    @Override
    public InputStream open(String uri) throws IOException {
        Request.Builder request = new Request.Builder().url(uri);
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            request.header(property.getKey(), property.getValue());
        }
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        Response response = callFactory.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            // The library throws InvalidResponseCodeException here instead.
            throw new IOException("HTTP " + response.code() + " for " + uri);
        }
        return response.body().byteStream();
    }

    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;
        private final Map<String, String> defaultRequestProperties = new HashMap<>();
        private String userAgent;
        private TransferListener transferListener;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            this.defaultRequestProperties.clear();
            this.defaultRequestProperties.putAll(defaultRequestProperties);
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            // The transfer listener is dropped, while the library adds it to each source it
            // creates.
            return new OkHttpDataSource(callFactory, userAgent, new HashMap<>(defaultRequestProperties));
        }
    }
}
