/*
 * On a valid result, calls showNotiIcon and then recordTmpDeleteTwoTime on the checker's
 * SettingsStore.
 */
package com.meltevel.gallerylock.util;

final class ZirconiaValidRunnable implements Runnable {
	final ZirconiaListener owner;

	ZirconiaValidRunnable(final ZirconiaListener owner0) {
		this.owner = owner0;
	}

	@Override
	public final void run() {
		this.owner.owner.settings.showNotiIcon();
		this.owner.owner.settings.recordTmpDeleteTwoTime();
	}
}
