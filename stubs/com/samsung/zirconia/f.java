// Stand-in for the Samsung Zirconia licence checker (obfuscated name f): runs LicenseCheckTask, which always ends invalid here.
package com.samsung.zirconia;

import android.content.Context;

public class f extends LicenseChecker {

    public f(Context context) {
        super(context);
    }

    public void a(final b appListener) {
        listener = new Listener() {
            @Override
            public void onLicenseValid() {
                appListener.a();
            }

            @Override
            public void onLicenseInvalid() {
                appListener.b();
            }
        };
    }

    // Starts the check on its own thread.
    public void a() {
        new Thread(new LicenseCheckTask(this, (byte) 0)).start();
    }

    // The stand-in keeps nothing open between checks.
    public void b() {
    }
}
