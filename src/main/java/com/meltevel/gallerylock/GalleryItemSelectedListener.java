/*
 * Keeps the slideshow in step with the thumbnail selected in the gallery by updating the current
 * item, the position and the pager page.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.AdapterView;

import com.meltevel.gallerylock.model.MediaItem;

final class GalleryItemSelectedListener implements
AdapterView.OnItemSelectedListener {
	
	final SlideShowActivity activity;
	
	GalleryItemSelectedListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		activity.gallery.setSelection(position);
		// Guards items.get: with 5 items, position 5 or -1 skips the update, though the gallery
		// selection above is still applied.
		if (position <= activity.items.size() - 1 && activity.items.size() != 0 && position >= 0) {
			activity.currentItem = activity.items.get(position);
			activity.position = position;
			activity.viewPager.setCurrentItem(position);
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {
		// Do nothing
	}
}
