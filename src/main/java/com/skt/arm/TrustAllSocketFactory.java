/*
 * Apache HttpClient SSL socket factory that creates sockets from its own TLS SSLContext rather
 * than from the superclass. That context is initialised with a single TrustAllTrustManager, which
 * hands certificate checks to the platform default trust manager.
 */
package com.skt.arm;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;
    
    public TrustAllSocketFactory(final KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);
        this.sslContext = SSLContext.getInstance("TLS");
        // The null key managers and null SecureRandom make the context use the installed
        // providers' defaults for those parts.
        this.sslContext.init(null, new TrustManager[] { new TrustAllTrustManager(this) }, null);
    }
    
    @Override
    public final Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }
    
    @Override
    public final Socket createSocket(final Socket socket, final String s, final int n, final boolean b) throws IOException {
        // Layers TLS over an already connected socket for the given host and port; the boolean
        // decides whether closing the TLS socket also closes the underlying one.
        return this.sslContext.getSocketFactory().createSocket(socket, s, n, b);
    }
}
