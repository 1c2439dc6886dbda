// Stand-in for the Facebook Audience Network SDK's AdError: the only error is "no fill".
package com.facebook.ads;

public class AdError {
	public static final AdError NO_FILL = new AdError("No fill");

	private final String message;

	private AdError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
