/*
 * Hostname verifier that rejects a null host or null session and otherwise returns whatever the
 * platform's default HttpsURLConnection verifier decides.
 */
package com.skt.arm;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
    public final boolean verify(final String s, final SSLSession sslSession) {
        if (s == null || sslSession == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
