/*
 * Opens the album chooser popup under the title bar, with a short vibration.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ShowComboMenuListener implements View.OnClickListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	ShowComboMenuListener(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		// Reset so the grid is checked again from the first item after an album switch.
		activity.lastVisiblePosition = 0;
		
		// A 5 millisecond vibration as tap feedback.
		activity.vibrator.vibrate(5);
		ChooseAlbumGalleryActivity.showAlbumPopup(activity, activity,
							   activity.findViewById(R.id.title_combo),
							   activity.findViewById(R.id.title_bar),
							   activity.albums);
	}
}
