/*
 * Confirm handler that turns a checkbox preference on, subject to the same gate as
 * CheckBoxToggleListener. Once allowed, it runs a fixed sequence: set a temporary flag, deal with
 * the process manager, check the box, then prompt for a recovery email if none is stored.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/**
 * Confirm listener for turning the checkbox on. When dialEnabled is set, it requires
 * getConfigBooleanValue29.
 */
final class EnableCheckBoxListener implements DialogInterface.OnClickListener {
    final SettingsStore settings;
    final Activity activity;
    final CheckBoxPreference preference;

    EnableCheckBoxListener(SettingsStore settings, Activity activity,
            CheckBoxPreference preference) {
        this.settings = settings;
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (Constants.dialEnabled && !settings.getConfigBooleanValue29()) {
            GalleryLockUtils.showBuyProDialog(activity);
            preference.setChecked(false);
        } else {
            // The temporary flag is set only when the config value is true. With dialEnabled off
            // and the value false, this step is skipped.
            if (settings.getConfigBooleanValue29()) {
                settings.setTmpDeleteThirtyThreeFlag(true);
            }
            // Without the process manager, its install dialog is shown instead of hiding the
            // launcher icon. The box is checked either way.
            if (!GalleryLockUtils.isProcessManagerInstalled(activity)) {
                DialogFactory.showProcessManagerDialog(activity, preference);
            } else {
                GalleryLockUtils.hideLauncherIcon(activity);
            }
            preference.setChecked(true);
            // Only an exactly empty stored recovery email triggers the prompt.
            if ("".equals(settings.getRecoveryEmail()))
                DialogFactory.showFindEmailDialog(activity);
        }
    }
}
