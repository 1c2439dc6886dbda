/*
 * Implements ResultCallback2 with an empty onDone, so completion triggers no follow-up action.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.ResultCallback2;

final class EmptyCallback implements ResultCallback2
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
