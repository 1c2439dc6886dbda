/*
 * Dialog button handler that removes managed dialog 14 from the gallery activity, so the next
 * showing rebuilds the dialog instead of reusing a cached one.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

import com.meltevel.gallerylock.GalleryActivity;

final class DismissDialog14Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	DismissDialog14Listener(GalleryActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void onClick(DialogInterface dialog, int paramInt) {
		activity.removeDialog(14);
	}
}
