/*
 * Decides at runtime whether to request a Google license, skip the check, or warn the user with a
 * license error toast.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

public final class LicenseChecker {

	private Context context;
	/**
	 * The no-argument constructor binds this to the looper of the thread that builds the checker,
	 * and it is handed to LicenseCallback.
	 */
	private Handler handler = new Handler();
	private SettingsStore manager;
	
	public LicenseChecker(Context context) {
		
		this.context = context;
		manager = new SettingsStore(context);
	}
	
	public final void check() {
		if(Constants.dialEnabled) return;
		if(GalleryLockUtils.isNetworkAvailable(context) == false) return; 		
		
		// A hidden notification icon shows the error toast even offline-capable checks never reach
		// the request; a visible one requests only for GOOGLE after isTmpDeleteTwoExpired.
		if(manager.isNotiIconVisible()) {
			if("GOOGLE".equals(MarketConfig.marketName) && manager.isTmpDeleteTwoExpired()) {
				LicenseManager licenseManager = new LicenseManager();
				licenseManager.initLicense(context.getContentResolver(), context, "com.meltevel.gallerylock", new LicenseCallback(context, handler));
			}
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
		}
	}
}
