/*
 * Reacts to the confirm dialog. It records the poll flag if it is not set yet, then calls
 * GalleryLockUtils.openMarketSelf.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.ResultCallback2;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ConfirmCallback implements ResultCallback2
{
	final ConfirmActionTask owner;
	
	
	ConfirmCallback(ConfirmActionTask owner)
	{
		this.owner = owner;
	}


	@Override
	public final void onDone()
	{
		// The check keeps an already set flag from being written again.
		if (!owner.activity.appPrefs.isPollNeverShown())
			owner.activity.appPrefs.setPollNeverShown();
		
		GalleryLockUtils.openMarketSelf(owner.activity);
	}
}
