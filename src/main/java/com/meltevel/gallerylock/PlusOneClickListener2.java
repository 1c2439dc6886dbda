/*
 * Records in settingsStore that the +1 button was pressed, then launches the intent the button
 * supplies with request code 0. The flag is set even if the launch fails, and failures are only
 * printed.
 */
package com.meltevel.gallerylock;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

final class PlusOneClickListener2 implements PlusOneButton.OnPlusOneClickListener {
    private final SettingsActivity activity;

    PlusOneClickListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlusOneClick(Intent intent) {
        try {
            activity.settingsStore.setPlusOneClicked();
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
