package com.meltevel.gallerylock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Uses the current wallpaper for choice "1" or lets the user pick an image for choice "2".
 */
final class WallpaperChoiceListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    WallpaperChoiceListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // "1" applies the current wallpaper and the value is saved. Values other than "1" and "2"
        // are saved with no action.
        if ("1".equals(obj)) {
            Bitmap bitmap = ((BitmapDrawable)activity.getWallpaper()).getBitmap();
            GalleryLockUtils.setWallpaperImages(activity, bitmap, "", false);
        } else
        if ("2".equals(obj)) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("vnd.android.cursor.dir/image");
            intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Returns false, so the value is not saved here; onActivityResult saves "2" after the
            // pick (request code 1).
            activity.startActivityForResult(intent, 1);
            return false;
        }
        return true;
    }
}
