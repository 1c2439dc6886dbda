// Stand-in for the Samsung Zirconia licence server request: the server always refuses.
package com.samsung.zirconia;

final class LicenseServerRequest {

    // LicenseCheckTask counts only 50 as granted.
    private static final int NOT_LICENSED = 11;

    LicenseServerRequest(String productId, String deviceId, String clientInfo, String clientKey,
            String clientOption, String licensePath, String packageCodePath) {
    }

    int execute() {
        return NOT_LICENSED;
    }
}
