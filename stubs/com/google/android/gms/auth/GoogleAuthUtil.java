// Stand-in for Google Play services' GoogleAuthUtil: hands out a token built from an account that AccountManager holds.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    // Called by google-api-client-android's GoogleAccountCredential.getToken().
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        if (accountName != null) {
            for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
                if (accountName.equals(account.name)) {
                    return "token-" + accountName;
                }
            }
        }
        throw new GoogleAuthException("Account not on this device: " + accountName);
    }

    // Tokens are not cached here, so there is nothing to drop.
    public static void invalidateToken(Context context, String token) {
    }
}
