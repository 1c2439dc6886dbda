/*
 * Toggles the selection of a gallery item in ChooseAlbumGalleryActivity on each tap, refreshes the
 * title, and colours the tapped view holoColor when it is selected or blackColor when it is not.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.AdapterView;

import com.meltevel.gallerylock.model.FileRecord;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseAlbumGalleryActivity activity;

	GalleryItemClickListener(ChooseAlbumGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View vv, int pos, long id) {
		FileRecord record = (FileRecord) activity.galleryAdapter.getItem(pos);
		record.setSelected(!record.isSelected());
		// The title is updated after the flip, so it reflects the new selection state.
		activity.updateTitle();

		if (record.isSelected()) {
			vv.setBackgroundColor(BaseActivity.holoColor);
		} else {
			vv.setBackgroundColor(BaseActivity.blackColor);
		}
	}
}
