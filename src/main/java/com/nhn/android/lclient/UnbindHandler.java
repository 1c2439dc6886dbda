/*
 * Receives the license result message, passes its what code to the checker's listener if one is
 * set, then unbinds the checker's service connection.
 */
package com.nhn.android.lclient;

import android.os.Handler;
import android.os.Message;

final class UnbindHandler extends Handler {
	final ArmLicenseChecker connection;

	UnbindHandler(final ArmLicenseChecker connection) {
		this.connection = connection;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.connection.listener != null)
			this.connection.listener.onLicenseChecked(msg.what);
		// Unbinding happens whether or not a listener is set, so the service is released after
		// each result.
		this.connection.context.unbindService(this.connection.connection);
		LicenseChecker.logDebug(String.format("unbindService"));
		super.handleMessage(msg);
	}
}
