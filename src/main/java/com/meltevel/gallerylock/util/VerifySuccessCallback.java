/*
 * Runs after the init check. It dismisses the verify dialog held by the listener and sends the app
 * home.
 */
package com.meltevel.gallerylock.util;

final class VerifySuccessCallback implements ResultCallback2 {

	final PasswordVerifyClickListener parent;
	
	VerifySuccessCallback(final PasswordVerifyClickListener parent) {
		this.parent = parent;
	}
	
	
	@Override
	public final void onDone() {
		parent.dialog.dismiss();
		GalleryLockUtils.goHome(parent.context);
	}
}
