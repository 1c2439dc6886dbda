// Stand-in for the ShallWeAd SDK's SdkConfig: the option values passed to SdkCore and Startup.
package com.jm.co.shallwead.sdk.config;

public final class SdkConfig {
	public static final int serverOption = 0;
	public static final int defaultOption = 0;

	private SdkConfig() {
	}
}
