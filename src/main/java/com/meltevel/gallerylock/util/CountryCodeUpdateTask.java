/*
 * Works out a country code and requests configuration text from a command server, passing that
 * code and the app version. It calls setConfigDb only when the result differs from the stored one.
 * It then records the time under "tmp_tobedelete6". Any exception is printed and swallowed, so
 * nothing is stored on failure.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

final class CountryCodeUpdateTask implements Runnable {

	final Context context; 
	final SettingsStore settings;
	
	CountryCodeUpdateTask(final Context context, final SettingsStore settings) {
		this.context = context;
		this.settings = settings;
	}
	
	
	@Override
	public final void run() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// The Korean and Japanese carrier checks take precedence over the SIM. If neither
			// matches and no TelephonyManager is returned, the code stays empty and an empty
			// countryCode parameter is sent. A SIM ISO of "us" is sent as "US".
			String countryCode = "";
			if (GalleryLockUtils.isKoreanCarrier(context)) {
				countryCode = "KR";
			} else if (GalleryLockUtils.isJapaneseCarrier(context)) {
				countryCode = "JP";
			} else if (tm != null) {
				countryCode = tm.getSimCountryIso().toUpperCase();
			}

			// The command server comes from a setting (system property), by default Constants.commandUrl
			String url = System.getProperty("gallerylock.command.url", Constants.commandUrl) + "?version=" + GalleryLockUtils.getVersionCodeString(context) + "&countryCode=" + countryCode;
			String result = HttpUtils.fetch(url);
			if (!settings.getConfigDb().equals(result)) {
				settings.setConfigDb(result);
			}
			SharedPreferences.Editor edit = settings.prefs.edit();
			edit.putLong("tmp_tobedelete6", System.currentTimeMillis());
			edit.commit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
