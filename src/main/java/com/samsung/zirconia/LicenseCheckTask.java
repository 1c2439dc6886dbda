/*
 * Runs one license check for a shared LicenseChecker, storing the outcome in its resultCode and
 * notifying its listener. A native check of the license file against product and device ids comes
 * first; if it passes, a second native check pairs the file with the app's package path. If the
 * first check fails and the checker is not offline-only, a LicenseServerRequest is executed and
 * its code kept. Every path ends with a listener callback, when a listener is set, and a call to
 * LicenseChecker.access$3100.
 */
package com.samsung.zirconia;

final class LicenseCheckTask implements Runnable {
    final LicenseChecker checker;
    
    private LicenseCheckTask(final LicenseChecker checker) {
        this.checker = checker;
    }
    
    LicenseCheckTask(final LicenseChecker checker, final byte unused) {
        this(checker);
    }
    
    private boolean checkLicense() {
        return NativeInterface.checkLicenseFile(this.checker.licensePath, this.checker.productId, this.checker.deviceId);
    }
    
    public final void run() {
        boolean b = false;
        // 11 stays in place whenever no branch replaces it, for example a failed local check while
        // offlineOnly is true.
        this.checker.resultCode = 11;
        if (checkLicense()) {
            final String packageCodePath = this.checker.context.getPackageCodePath();
            if (NativeInterface.checkLicenseFile2(this.checker.licensePath, packageCodePath)) {
                this.checker.resultCode = 0;
                b = true;
            }
            else {
                this.checker.resultCode = 82;
                LicenseChecker.access$1900(this.checker);
            }
        }
        else if (!this.checker.offlineOnly) {
            final String packageCodePath2 = this.checker.context.getPackageCodePath();
            this.checker.resultCode = new LicenseServerRequest(this.checker.productId, this.checker.deviceId, this.checker.clientInfo, this.checker.clientKey, this.checker.clientOption, this.checker.licensePath, packageCodePath2).execute();
            // the server reply is accepted only if the license file now passes the local check
            if (this.checker.resultCode == 50 && checkLicense()) {
                this.checker.resultCode = 0;
                b = true;
            }
        }
        // b becomes true only alongside resultCode 0, so onLicenseValid is never called on a
        // failure code.
        if (!b) {
            if (this.checker.listener != null) {
                this.checker.listener.onLicenseInvalid();
            }
        }
        else if (this.checker.listener != null) {
            this.checker.listener.onLicenseValid();
        }
        LicenseChecker.access$3100(this.checker);
    }
}
