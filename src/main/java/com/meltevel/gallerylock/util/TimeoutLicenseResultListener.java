/*
 * Arms a 10-second timeout on the checker's handler as soon as it is built. Each incoming license
 * result is moved onto that handler as a ResponseRunnable, so it runs on the handler's thread and
 * not the binder thread. clearTimeout cancels the pending timeout.
 */
package com.meltevel.gallerylock.util;

import android.util.Log;

final class TimeoutLicenseResultListener extends LicenseResultListenerStub {
    final LicenseChecker2 checker;
    final LicenseResultHandler resultHandler;
    /**
     * Kept so that removeCallbacks can match the exact instance that was posted.
     */
    Runnable timeoutTask;

    public TimeoutLicenseResultListener(LicenseChecker2 licenseChecker, LicenseResultHandler licenseResultHandler) {
        this.checker = licenseChecker;
        this.resultHandler = licenseResultHandler;
        Runnable t = new TimeoutRunnable(this, licenseChecker);
        this.timeoutTask = t;
        Log.i("LicenseChecker", "Start monitoring timeout.");
        licenseChecker.handler.postDelayed(t, 10000);
    }

    static void clearTimeout(TimeoutLicenseResultListener listener) {
        Log.i("LicenseChecker", "Clearing timeout.");
        listener.checker.handler.removeCallbacks(listener.timeoutTask);
    }

    @Override
    public final void verifyLicense(int responseCode, String signedData, String signature) {
        this.checker.handler.post(new ResponseRunnable(this, responseCode, signedData, signature));
    }
}
