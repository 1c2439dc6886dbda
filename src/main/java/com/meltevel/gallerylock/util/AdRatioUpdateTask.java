/*
 * Fetches an ad-type ratio string from a server and stores it in SettingsStore, as the domestic or
 * the English setting depending on isDomestic. After a successful fetch it records the time under
 * "ad_type_check_time". It is a Runnable, so HttpUtils.fetch runs on whichever thread executes it.
 * On any exception it keeps the stored value and writes a built-in default only when the stored
 * string is empty.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;

final class AdRatioUpdateTask implements Runnable {

    final Context context;
    final boolean isDomestic;
    final SettingsStore settings;

    AdRatioUpdateTask(final Context context, final boolean isDomestic, final SettingsStore settings) {
        this.context = context;
        this.isDomestic = isDomestic;
        this.settings = settings;
    }


    @Override
    public final void run() {
        try {
            // gallerylock.adratio.url points the request at another server, e.g. one on this machine.
            String url = System.getProperty("gallerylock.adratio.url", "http://vendor.example/service/command/gallerylock/gl_getRatio.jsp") + "?mcc=" + context.getResources().getConfiguration().mcc + "&version=" + GalleryLockUtils.getVersionCodeString(context);
            String ratio = HttpUtils.fetch(url);
            if (isDomestic) {
                settings.setAdType(ratio);
            } else {
                settings.setAdTypeEng(ratio);
            }
            // The check time is written only after the fetch and store succeed, so a failure
            // leaves the previous time in place.
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putLong("ad_type_check_time", System.currentTimeMillis());
            editor.commit();
        } catch (final Exception e) {
            e.printStackTrace();

            if (isDomestic) {
                // getString falls back to this same default when the key is absent, so only a key
                // stored as an empty string gets replaced.
                if ("".equals(settings.prefs.getString("ad_type", "1:2:3:4=5:5:0:0"))) {
                    settings.setAdType("1:2:3:4=5:5:0:0");
                }
            } else {
                if ("".equals(settings.prefs.getString("ad_type_eng", "5:6:7:9=0:0:10:0"))) {
                    settings.setAdTypeEng("5:6:7:9=0:0:10:0");
                }
            }
        }
    }
}
