/*
 * Installs a process manager app bundled in the assets. The APK is first copied byte for byte into
 * the app's private files. The platform package installer is then opened on that copy. The dialog
 * closes afterwards, whether or not the copy succeeded.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class InstallProcessManagerListener implements
        DialogInterface.OnClickListener {
    final Activity activity;

    InstallProcessManagerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Activity a = activity;
        try {
            // copy the bundled APK to app storage so the installer can read it
            InputStream in = a.getAssets().open("ProcessManager.apk");
            try {
                // The copy must be world readable, because the installer runs in another process
                // and cannot read the app's private files otherwise.
                FileOutputStream out = a.openFileOutput("ProcessManager.apk",
                        Context.MODE_WORLD_READABLE);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // A 1024-byte buffer is used, and only the len bytes actually read are written
                    // on each pass.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally blocks close both streams even when a read or write
                    // throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            File file = a.getFileStreamPath("ProcessManager.apk");
            Uri apkuri = Uri.fromFile(file);
            Intent i2 = new Intent(Intent.ACTION_VIEW);
            i2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            i2.setDataAndType(apkuri, "application/vnd.android.package-archive");
            a.startActivity(i2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after an IOException too, so the dialog never stays open on failure.
        dialoginterface.dismiss();
    }
}
