/*
 * Runs on the handler when the license is reported invalid. It finishes the checker's activity,
 * posts a ZirconiaToastRunnable, hides the notification icon through SettingsStore and finishes
 * again, swallowing any exception.
 */
package com.meltevel.gallerylock.util;

final class ZirconiaInvalidRunnable implements Runnable {
	final ZirconiaListener owner;

	ZirconiaInvalidRunnable(final ZirconiaListener owner0) {
		this.owner = owner0;
	}

	@Override
	public final void run() {
		try {
			this.owner.owner.activity.finish();
			this.owner.owner.handler
					.post(new com.meltevel.gallerylock.util.ZirconiaToastRunnable(
							this));
			this.owner.owner.settings.hideNotiIcon();
			this.owner.owner.activity.finish();
		} catch (Exception e) {
		}
	}
}
