/*
 * Click handler that shows dialog 6 when Constants.dialEnabled is set; otherwise it removes dialog
 * 78 and starts video capture on the gallery activity.
 */
package com.meltevel.gallerylock.util;

import android.view.View;

import com.meltevel.gallerylock.GalleryActivity;

final class GalleryMenuClickListener implements View.OnClickListener {
	
	final GalleryActivity activity;

	GalleryMenuClickListener(GalleryActivity act) {
		activity = act;
	}
	
	public final void onClick(View button) {
		if(Constants.dialEnabled){
			activity.showDialog(6);
		}else{
			activity.removeDialog(78);
			activity.captureVideo();
			String code = EncodedStrings.encodedString17;
		}
	}
}
