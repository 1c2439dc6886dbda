package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.DialogCallback;

final class EmptyCallback implements DialogCallback
{
	final ConfirmActionTask owner;
	
	
	EmptyCallback(ConfirmActionTask owner)
	{
		this.owner = owner;
	}


	@Override
	public final void onDone()
	{
		/* Does nothing */		
	}
}
