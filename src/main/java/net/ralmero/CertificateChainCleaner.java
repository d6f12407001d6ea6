/*
 * Trims a peer's X.509 chain to its leading run of linked certificates, where each one's subject
 * matches the previous one's issuer and its key verifies that certificate's signature. It then
 * appends a trust anchor found for the last kept certificate. The result is returned only if such
 * an anchor is found or one appeared within the kept run; otherwise it throws.
 */
package net.ralmero;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

final class CertificateChainCleaner {
    public static X509Certificate[] clean(X509Certificate[] chain, TrustRootIndex controller) throws CertificateException {
        LinkedList<X509Certificate> result = new LinkedList<>();
        boolean foundTrustAnchor = controller.isTrustAnchor(chain[0]);
        result.add(chain[0]);
        boolean trusted = true;
        int i;
        // Follow the chain while each next certificate is the issuer of the previous one
        for (i = 1; i < chain.length; i++) {
            // The first broken link ends the run and later certificates are dropped. For example,
            // with four certificates where the third did not sign the second, only the first two
            // are kept.
            if (!isIssuedBy(chain[i], chain[i - 1])) {
                break;
            }
            if (controller.isTrustAnchor(chain[i])) {
                foundTrustAnchor = true;
            }
            result.add(chain[i]);
        }
        // Because the loop leaves i at the break point or at chain.length, i - 1 is always the
        // last kept certificate.
        X509Certificate trustAnchor = controller.findTrustAnchor(chain[i - 1]);
        if (trustAnchor != null) {
            result.add(trustAnchor);
        } else {
            trusted = foundTrustAnchor;
        }

        if (!trusted) {
            throw new CertificateException("Didn't find a trust anchor in chain cleanup!");
        }
        return result.toArray(new X509Certificate[result.size()]);
    }

    private static boolean isIssuedBy(X509Certificate certificate, X509Certificate parentCert) {
        // The name check comes first, so the signature is verified only for a likely issuer.
        if (!certificate.getSubjectX500Principal().equals(parentCert.getIssuerX500Principal())) {
            return false;
        } else {
            try {
                parentCert.verify(certificate.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }
}
