package certificate;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

/**
 * Sorts and validates a chain of certificates.
 */
public abstract class CertificateChainCleaner {

    /**
     * Caps the iterations in clean(); a longer chain is rejected rather than followed.
     */
    static final int MAX_SIGNERS = 9;

    /**
     * Returns the platform's cleaner for {@code trustManager}.
     */
    public static CertificateChainCleaner get(X509TrustManager trustManager) {
        // The trust root index comes from Platform, so it can differ between runtimes.
        return new BasicCertificateChainCleaner(Platform.get().buildTrustRootIndex(trustManager));
    }

    /**
     * Returns a cleaned chain for {@code chain}.
     *
     * @throws SSLPeerUnverifiedException if a complete chain between {@code chain[0]} and a trusted
     *                                    CA cannot be constructed.
     */
    public abstract List<Certificate> clean(List<Certificate> chain,
                                            String hostname) throws SSLPeerUnverifiedException;
}
