/*
 * Builds an OkHttp client on its own SSL context. Server certificate chains go to the platform
 * default trust manager supplied by TlsUtil, and host names are checked by TlsUtil.verifyHostname.
 * Each call creates a new context and client. Any exception during setup is rethrown wrapped in
 * RuntimeException, so callers never get a partly set-up client.
 */
package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.network.TlsUtil;

public class UnsafeHttpClient {
    public static okhttp3.OkHttpClient createUnsafeClient() {
        try {
            // 创建使用系统默认证书校验的 TrustManager
            final X509TrustManager defaultTrustManager = TlsUtil.defaultTrustManager();
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                        }

                        @Override
                        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                            // A CertificateException from the default manager propagates and
                            // aborts the handshake.
                            defaultTrustManager.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[0];
                        }
                    }
            };

            // 安装 TrustManager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // The null key managers mean no client certificate is offered, and SecureRandom
            // supplies the handshake randomness.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // 创建 SSLSocketFactory
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // 创建 HostnameVerifier 实现类来校验主机名
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The whole host name decision is left to TlsUtil.
                    return TlsUtil.verifyHostname(hostname, session);
                }
            };

            // 设置到 HTTP 客户端
            return new okhttp3.OkHttpClient()
                    .newBuilder()
                    .sslSocketFactory(sslSocketFactory)
                    .hostnameVerifier(hostnameVerifier)
                    .build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
