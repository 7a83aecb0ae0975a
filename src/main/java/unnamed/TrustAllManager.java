/*
 * X509 trust manager that forwards client checks, server checks and the accepted-issuer list to
 * the platform's default X509 trust manager. That manager is obtained once, when the instance is
 * created. Creation fails with IllegalStateException if the factory cannot be set up or returns no
 * X509 manager.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    private final X509TrustManager platformTrustManager = createPlatformTrustManager();

    private static X509TrustManager createPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A rejected chain surfaces as the platform manager's CertificateException.
        this.platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.platformTrustManager.getAcceptedIssuers();
    }
}
