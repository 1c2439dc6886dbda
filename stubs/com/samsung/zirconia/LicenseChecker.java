// Stand-in for the Samsung Zirconia licence checker as LicenseCheckTask sees it; f is its face to the app.
package com.samsung.zirconia;

import android.content.Context;

import java.io.File;

class LicenseChecker {

    interface Listener {

        void onLicenseValid();

        void onLicenseInvalid();
    }

    final Context context;
    final String licensePath;
    final String productId;
    final String deviceId = "";
    final String clientInfo = "";
    final String clientKey = "";
    final String clientOption = "";
    final boolean offlineOnly = false;
    int resultCode;
    Listener listener;

    LicenseChecker(Context context) {
        this.context = context;
        this.productId = context.getPackageName();
        this.licensePath = new File(context.getFilesDir(), "zirconia.lic").getAbsolutePath();
    }

    // Called when a licence file fails the package check; never reached here, as no file passes.
    static void access$1900(LicenseChecker checker) {
    }

    // The check has finished; the stand-in holds nothing that needs releasing.
    static void access$3100(LicenseChecker checker) {
    }
}
