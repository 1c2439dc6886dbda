/*
 * Listens for progress from the remote album service. It hides the progress bar and reloads the
 * gallery once the progress value reaches 100.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.service.RemoteAlbumServiceCallbackStub;

final class AlbumHideCallback extends RemoteAlbumServiceCallbackStub
{
	final ChooseAlbumGalleryActivity activity;
	
	
	AlbumHideCallback(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onProgressChanged(int currentModuleProgress)
	{
		// Any value other than exactly 100 is ignored, so a run that stops at 99 leaves the bar
		// showing.
		if (currentModuleProgress == 100) {
			
			BaseActivity.hideProgressBar(activity);
			activity.reloadGallery(true);
		}
	}
}
