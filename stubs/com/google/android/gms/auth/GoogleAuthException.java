// Stand-in for Google Play services' GoogleAuthException, the checked error of GoogleAuthUtil.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    private static final long serialVersionUID = 1L;

    public GoogleAuthException(String message) {
        super(message);
    }
}
