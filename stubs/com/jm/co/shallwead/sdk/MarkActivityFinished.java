// Stand-in for the ShallWeAd SDK's MarkActivityFinished: marks the ad screen as finished.
package com.jm.co.shallwead.sdk;

final class MarkActivityFinished implements Runnable {
	private final ShallWeAdActivity activity;

	MarkActivityFinished(ShallWeAdActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ShallWeAdActivity.markFinished(activity);
	}
}
