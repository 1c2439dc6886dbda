/*
 * Confirm handler for a checkbox preference that depends on the configuration flag. It decides
 * whether the box ends up checked or the upgrade prompt is shown instead.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

final class CheckBoxToggleListener implements DialogInterface.OnClickListener {
    final SettingsStore settings;
    final Activity activity;
    final CheckBoxPreference preference;

    CheckBoxToggleListener(SettingsStore settings, Activity activity,
            CheckBoxPreference preference) {
        this.settings = settings;
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Without getConfigBooleanValue29 and with dialEnabled set, it shows the pro dialog and
        // leaves the box unchecked.
        if (Constants.dialEnabled && !settings.getConfigBooleanValue29()) {
            GalleryLockUtils.showBuyProDialog(activity);
            preference.setChecked(false);
        } else {
            // When dialEnabled is false, the box is always checked, whatever
            // getConfigBooleanValue29 returns.
            preference.setChecked(true);
        }
    }
}
