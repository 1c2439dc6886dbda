/*
 * Completion callback that reloads the attempts list through the owning listener's activity once
 * the dialog action is done.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.CompletionCallback;

final class WatchDogPasswordCallback implements CompletionCallback {
	
	final WatchDogPasswordClickListener owner;
	
	WatchDogPasswordCallback(WatchDogPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		owner.activity.loadAttempts();
	}
}
