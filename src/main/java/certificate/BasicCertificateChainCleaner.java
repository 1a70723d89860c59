package certificate;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.TrustRootIndex;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {

    private final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * Returns a cleaned chain for {@code chain}.
     * <p/>
     * This method throws if no certificate of the chain could be linked to a trusted certificate
     * from {@link #trustRootIndex}, or if the chain grows too long.
     */
    @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // The chain must be non-empty, since removeFirst throws on an empty deque; element 0
        // always heads the result.
        Deque<Certificate> queue = new ArrayDeque<Certificate>(chain);
        List<Certificate> result = new ArrayList<Certificate>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // At most MAX_SIGNERS (9) steps, and each step appends at most one certificate.
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // If toVerify is signed by a trusted certificate, we're done.
            X509Certificate trustedCert = trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // Avoids listing the same certificate twice when the first one is itself the trust
                // root.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // Only a self-signed trust root ends the walk; otherwise the loop continues to
                // look for its issuer among the remaining certificates.
                if (verifySignedBy(trustedCert, trustedCert)) {
                    return result; // The self-signed cert is a root CA cert.
                }
                // Once any trust root has been reached, running out of signers later returns the
                // chain so far instead of throwing.
                foundTrustedCertificate = true;
                continue;
            }

            // Scan the queue for an entry that signed toVerify. Remove it from the queue because
            // it is now in the result chain.
            Iterator<Certificate> iterator = queue.iterator();
            boolean foundSigner = false;
            while (iterator.hasNext()) {
                // Throws ClassCastException if the chain holds a non-X.509 certificate.
                X509Certificate signingCert = (X509Certificate) iterator.next();
                if (verifySignedBy(toVerify, signingCert)) {
                    iterator.remove();
                    result.add(signingCert);

                    foundSigner = true;
                    break;
                }
            }
            if (foundSigner) {
                continue; // Keep going!
            }

            // We've hit the end of the road.
            if (foundTrustedCertificate) {
                return result;
            }
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    private boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The cheap name comparison comes first, so signature verification runs only when issuer
        // and subject match.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
    }

    @Override public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Equality and hashCode both follow trustRootIndex alone.
        return other instanceof BasicCertificateChainCleaner
                && ((BasicCertificateChainCleaner) other).trustRootIndex.equals(trustRootIndex);
    }

    @Override public int hashCode() {
        return trustRootIndex.hashCode();
    }
}
