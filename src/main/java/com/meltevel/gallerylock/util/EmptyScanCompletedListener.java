package com.meltevel.gallerylock.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

	/**
     * This method does not do anything.
     */
	@Override
	public final void onScanCompleted(final String path, final Uri uri) {
		// Nothing to do here
	}
}
