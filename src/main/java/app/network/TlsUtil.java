/*
 * Puts a custom X509TrustManager and hostname verifier on an OkHttpClient.Builder. The manager
 * logs certificates outside their validity dates, then delegates to the platform default trust
 * manager, and the verifier delegates to the HttpsURLConnection default. applyTrustAll gets its
 * socket factory from a TLS SSLContext, while applyTrustAllFallback wraps the manager in
 * TlsSocketFactory. Both print caught exceptions instead of rethrowing them.
 */
package app.network;

import okhttp3.OkHttpClient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import ad.playback.TlsSocketFactory;
import app.util.Logger;

public class TlsUtil {

    public static void applyTrustAll(OkHttpClient.Builder builder) {

        try {

            // Fetched once per call and captured by the anonymous manager below. If the platform
            // has no X509TrustManager, the KeyStoreException skips everything else, and the
            // builder keeps whatever TLS settings it already had.
            final X509TrustManager platformTm = defaultTrustManager();

            // The client check does nothing. A server chain is first logged for bad dates, then
            // checked by the platform manager, whose exception aborts the handshake.
            X509TrustManager tm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // This call only logs and never rejects a chain. The platform check on the
                    // next line is what can throw.
                    checkCertificateValidity(chain);
                    platformTm.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Reports the platform's accepted issuers, so this manager advertises the same
                    // trust anchors it delegates to.
                    return platformTm.getAcceptedIssuers();
                }
            };

            SSLContext sc = SSLContext.getInstance("TLS");

            // Null key managers and a null random source let the provider choose its defaults;
            // only the trust manager is replaced.
            sc.init(null, new TrustManager[]{tm}, null);
            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory;

            sslSocketFactory = sc.getSocketFactory();

            // OkHttp takes the trust manager alongside the factory, so the same tm must be passed
            // here as was given to the SSLContext.
            builder.sslSocketFactory(sslSocketFactory, tm);

            // Replaces the builder's hostname verifier with a call to verifyHostname.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return verifyHostname(hostname, session);
                }
            });

        } catch (GeneralSecurityException e) {
            // Any failure here happens before builder.sslSocketFactory, so the builder keeps whatever TLS
            // settings it already had. The error is printed, not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Installs the same kind of trust manager as applyTrustAll. Its catch covers every Exception,
     * runtime exceptions included, whereas applyTrustAll catches only GeneralSecurityException.
     */
    public static void applyTrustAllFallback(OkHttpClient.Builder builder) {

        try {

            final X509TrustManager platformTm = defaultTrustManager();

            X509TrustManager tm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    checkCertificateValidity(chain);
                    platformTm.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTm.getAcceptedIssuers();
                }
            };


            final SSLSocketFactory sslSocketFactory;

            // Wraps tm directly instead of going through an SSLContext. The same tm is passed to
            // builder.sslSocketFactory with it.
            sslSocketFactory = new TlsSocketFactory(tm);

            builder.sslSocketFactory(sslSocketFactory, tm);

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Uses the private verifyHostnameFallback, which calls the same default
                    // verifier as verifyHostname.
                    return verifyHostnameFallback(hostname, session);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Expired or not yet valid certificates are only logged, not rejected
    public static void checkCertificateValidity(X509Certificate[] chain) {
        // A null chain is skipped. Each certificate is checked in turn, and a date failure on one
        // is logged without stopping checks on the rest.
        if (chain != null) {
            for (X509Certificate cert : chain) {
                try {
                    cert.checkValidity();
                } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                    Logger.logArgs("checkServerTrusted: " + "CertificateExpiredException:" + e.getLocalizedMessage());
                } catch (Exception e) {
                    // checkValidity declares only the two caught exceptions, so this branch can
                    // only rethrow unchecked exceptions unchanged.
                    throw e;
                }
            }
        }
    }

    public static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        // Passing a null KeyStore to init loads the platform's default trust store.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        // Returns the first X509TrustManager the factory offers, ignoring any others.
        for (TrustManager m : tmf.getTrustManagers()) {
            if (m instanceof X509TrustManager) {
                return (X509TrustManager) m;
            }
        }
        // KeyStoreException is a GeneralSecurityException, so the catch in applyTrustAll handles
        // it.
        throw new KeyStoreException("No X509TrustManager available");
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        // Accepts or rejects the hostname using the JVM-wide default verifier for
        // HttpsURLConnection.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static boolean verifyHostnameFallback(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
