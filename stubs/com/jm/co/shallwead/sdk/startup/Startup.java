// Stand-in for the ShallWeAd SDK's Startup: there is no server to start up with, so it does nothing.
package com.jm.co.shallwead.sdk.startup;

public final class Startup {
	private Startup() {
	}

	public static void begin(int option, int secondOption) {
	}
}
