package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;

/**
 * Asks for the Pro upgrade once enough carrots are collected (event dialog). No approval server
 * answers this build, so the request is always refused: nothing is stored and the user gets the
 * connect error.
 */
final class ProApprovalTask implements Runnable {
	final Context context;

	ProApprovalTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		((Activity) context).runOnUiThread(new ConnectErrorToast(context));
	}
}
