/*
 * Indexes certificates by subject name so that a certificate's issuer can be found by issuer name
 * plus a signature check. The constructor groups the given certificates into insertion-ordered
 * sets, one per subject. findIssuer looks up the set for the certificate's issuer name and tries
 * each candidate's key in turn.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements IssuerLookup {
    public final LinkedHashMap certificatesBySubject;

    public CertificateIndex(X509Certificate... certificates) {
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Object existing = map.get(subject);
            if (existing == null) {
                existing = new LinkedHashSet();
                map.put(subject, existing);
            }
            ((Set) existing).add(certificate);
        }
        this.certificatesBySubject = map;
    }

    // Returns the indexed certificate whose public key verifies the given certificate's signature.
    @Override
    public final X509Certificate findIssuer(X509Certificate certificate) {
        Set set = (Set) this.certificatesBySubject.get(certificate.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            X509Certificate candidate = (X509Certificate) it.next();
            // Any exception from verify counts as a mismatch, so the first candidate in insertion
            // order that verifies wins; with no subject match or no verifying key the result is
            // null.
            try {
                certificate.verify(candidate.getPublicKey());
                return candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertificateIndex) && Intrinsics.areEqual(((CertificateIndex) obj).certificatesBySubject, this.certificatesBySubject));
    }

    @Override
    public final int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}
