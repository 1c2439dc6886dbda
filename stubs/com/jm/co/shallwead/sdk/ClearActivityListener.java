// Stand-in for the ShallWeAd SDK's ClearActivityListener: drops the ad screen's listener once the screen finishes.
package com.jm.co.shallwead.sdk;

final class ClearActivityListener implements Runnable {
	public void run() {
		ShallWeAd.resetActivityListener();
	}
}
