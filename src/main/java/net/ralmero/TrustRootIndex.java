/*
 * A package-private lookup: isTrustAnchor asks whether a certificate is itself trusted, and
 * findTrustAnchor looks for its trusted issuer.
 */
package net.ralmero;

import java.security.cert.X509Certificate;

/**
 * The trusted root certificates that CertificateChainCleaner checks a chain against.
 */
interface TrustRootIndex {
    boolean isTrustAnchor(X509Certificate certificate);

    /** Returns the trusted certificate that issued the given one, or null. */
    X509Certificate findTrustAnchor(X509Certificate certificate);
}
