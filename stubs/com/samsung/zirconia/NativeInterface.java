// Stand-in for the Samsung Zirconia native licence-file checks: there is no native library here, so no file passes.
package com.samsung.zirconia;

final class NativeInterface {

    private NativeInterface() {
    }

    static boolean checkLicenseFile(String licensePath, String productId, String deviceId) {
        return false;
    }

    static boolean checkLicenseFile2(String licensePath, String packageCodePath) {
        return false;
    }
}
