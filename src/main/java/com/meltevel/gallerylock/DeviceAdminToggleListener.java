package com.meltevel.gallerylock;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;

import com.meltevel.gallerylock.util.DeviceAdminReceiver;

/**
 * Asks to add this app as device administrator when the preference is turned on
 * and removes it when turned off.
 */
final class DeviceAdminToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    DeviceAdminToggleListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Compared as text, so Boolean true and the string "true" both enable. Any other value
        // removes the admin.
        if (("" + obj).equals("true")) {
            String s = activity.getResources().getString(R.string.pref_device_admin_summary);
            ComponentName componentname = new ComponentName(activity, DeviceAdminReceiver.class);
            Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("android.app.extra.DEVICE_ADMIN", componentname);
            intent.putExtra("android.app.extra.ADD_EXPLANATION", s);
            // The answer arrives in the activity's onActivityResult with request code 2; code 1 is
            // the wallpaper pick's.
            activity.startActivityForResult(intent, 2);
        } else {
            ComponentName componentname1 = new ComponentName(activity, DeviceAdminReceiver.class);
            ((DevicePolicyManager)activity.getSystemService("device_policy")).removeActiveAdmin(componentname1);
        }
        // The checkbox takes the new value at once, before the admin request is answered.
        return true;
    }
}
