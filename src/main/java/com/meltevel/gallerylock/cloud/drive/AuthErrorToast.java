/*
 * Shows the Drive authorization-failure message as a short toast centered on the screen of the
 * given Activity.
 */
package com.meltevel.gallerylock.cloud.drive;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

/**
 * DriveConnectTask posts this through runOnUiThread, because a Toast has to be created and shown
 * on the UI thread, not on the worker thread.
 */
final class AuthErrorToast implements Runnable {
    private final int messageId;
    private final Activity activity;
    final DriveProvider provider;

    AuthErrorToast(DriveProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
        this.messageId = R.string.msg_err_get_auth;
    }

    @Override
    public void run() {

        Resources resources = activity.getResources();
        String message = resources.getString(messageId);
        final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
