// Stand-in for the ShallWeAd SDK's ExSdkBridge: the external ad SDK it would load is not present, so it is never available.
package com.jm.co.shallwead.sdk;

import android.view.View;

final class ExSdkBridge {
	private ExSdkBridge() {
	}

	static boolean isAvailable() {
		return false;
	}

	static boolean isInitialized() {
		return false;
	}

	static ClassLoader getClassLoader() {
		return ExSdkBridge.class.getClassLoader();
	}

	// No external SDK, so no banner.
	static View createBanner(ShallWeAdBanner banner) {
		return null;
	}
}
