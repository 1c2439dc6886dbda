/*
 * Runs a license check through ArmManager for an activity and reacts to the network state it
 * reports. State 1 calls showNotiIcon on SettingsStore, states 20 and 3 toast and finish the
 * activity, and any other state does nothing. start must run first, because onArmResult reads the
 * armManager that start creates.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.meltevel.gallerylock.R;
import com.skt.arm.ArmListener;
import com.skt.arm.ArmManager;

public final class ArmLicenseChecker implements ArmListener {

	private String licenseKey = "ARM_APP_ID_PLACEHOLDER";
	private SettingsStore settings;
	Activity activity;
	ArmManager armManager;

	public ArmLicenseChecker(Activity activity) {
		this.activity = activity;
		settings = new SettingsStore(activity);
	}

	public final void start() {
		try {
			armManager = new ArmManager(activity);
			armManager.setArmListener(this);
			// Any exception, including one from the ArmManager constructor, is only printed, so
			// onArmResult is then not reached through this call.
			armManager.ARM_Plugin_ExecuteARM(licenseKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onArmResult() {
		Log.d("Sample", "arm.nNetState" + armManager.nNetState);
		// Case 20 shows its own toast and hides the icon, then falls through into case 3, so a 20
		// result shows two toasts before finishing.
		switch (armManager.nNetState) {
		case 1:
			settings.showNotiIcon();
			break;
		case 20:
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.msg_err_arm_license), Toast.LENGTH_SHORT)
					.show();
			settings.hideNotiIcon();
			// falls through to the failure handling
		case 3:
			Log.d("Sample", "SERVICE_FAIL!!");
			// The message toast goes through runOnUiThread, while the case 20 toast above is shown
			// directly.
			activity.runOnUiThread(new ArmToastRunnable(this));
			Log.d("Sample", "SERVICE_FAIL");
			activity.finish();
			break;
		default:
			break;
		}
	}
}
