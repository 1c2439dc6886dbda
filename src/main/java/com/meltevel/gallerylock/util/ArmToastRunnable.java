/*
 * Shows the ArmManager's sResMsg text as a short toast, reaching the activity and manager through
 * its ArmLicenseChecker.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

final class ArmToastRunnable implements Runnable {
	final ArmLicenseChecker owner;

	ArmToastRunnable(final ArmLicenseChecker owner0) {
		this.owner = owner0;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.activity, this.owner.armManager.sResMsg,
				Toast.LENGTH_SHORT).show();
	}
}
