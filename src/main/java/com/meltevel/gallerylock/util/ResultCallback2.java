/*
 * Declares one no-argument method, onDone, that callers are notified through.
 */
package com.meltevel.gallerylock.util;

public interface ResultCallback2 {
	public void onDone();
}
