// Stand-in for Google Play services' GoogleAuthUtil: hands on to AccountManager for the account's token.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    // Called by google-api-client-android's GoogleAccountCredential.getToken().
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        String token = null;
        if (accountName != null) {
            try {
                token = AccountManager.get(context).blockingGetAuthToken(
                        new Account(accountName, GOOGLE_ACCOUNT_TYPE), scope, true);
            } catch (OperationCanceledException e) {
                throw new GoogleAuthException(String.valueOf(e));
            } catch (AuthenticatorException e) {
                throw new GoogleAuthException(String.valueOf(e));
            }
        }
        if (token == null) {
            throw new GoogleAuthException("No token for " + accountName);
        }
        return token;
    }

    public static void invalidateToken(Context context, String token) {
        AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
    }
}
