/*
 * X509 trust manager that makes no decisions of its own: each client and server chain is handed to
 * the platform's default X509 trust manager, looked up again on every call, so a chain is rejected
 * exactly when that manager rejects it. The factory field links it to the TrustAllSocketFactory
 * that creates it and is not read here.
 */
package com.skt.arm;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager
{
    final TrustAllSocketFactory factory;
    
    TrustAllTrustManager(final TrustAllSocketFactory factory) {
        this.factory = factory;
    }
    
    public final void checkClientTrusted(final X509Certificate[] array, final String s) throws CertificateException {
        defaultTrustManager().checkClientTrusted(array, s);
    }
    
    public final void checkServerTrusted(final X509Certificate[] array, final String s) throws CertificateException {
        defaultTrustManager().checkServerTrusted(array, s);
    }
    
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
    
    // the platform trust manager, backed by the system CA store
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            final TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init((KeyStore) null);
            // Returns the first X509 manager in the factory's list. A provider error and a list
            // with no X509 manager both become a CertificateException, which the check methods
            // pass on as a rejected chain.
            for (final TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }
}
