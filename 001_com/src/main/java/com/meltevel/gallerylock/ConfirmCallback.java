package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.DialogCallback;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ConfirmCallback implements DialogCallback
{
	final ConfirmActionTask owner;
	
	
	ConfirmCallback(ConfirmActionTask owner)
	{
		this.owner = owner;
	}


	@Override
	public final void onDone()
	{
		// The flag is set before the store opens, so it stays recorded even if the launch throws.
		if (!owner.activity.preferences.isMarketPromptShown())
			owner.activity.preferences.setMarketPromptShown();
		
		GalleryLockUtils.openMarketForThisApp(owner.activity);
	}
}
