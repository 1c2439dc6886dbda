/*
 * View click handler that closes the settings screen through the activity's finishWithAnimation.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class SettingsActionClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsActionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithAnimation();
    }
}
