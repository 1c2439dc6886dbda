package com.dranedor.android;

/**
 * Checked exception that setupAndGetAd and its helpers throw to abort an ad request before any
 * HTTP call.
 */
final class SetupException extends Exception {
	
	private static final long	serialVersionUID	= 1L;

	public SetupException(String msg) {
		super(msg);
	}
}
