package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudUtils;

final class PurchaseTask implements Runnable {
	final PurchaseClickListener listener;

	PurchaseTask(PurchaseClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The progress indicator is hidden after the purchase call, or with the toast when the
	 * server is unreachable.
	 */
	public void run() {
		BaseActivity.showWaitDialog(listener.activity);
		if (!CloudUtils.isServerReachable()) {
			listener.activity.showShortToast(R.string.msg_err_inapp_server_health_err);
			BaseActivity.hideProgress(listener.activity);
		} else {
			listener.activity.cloudController.onMessage(listener.activity.addonType);
			BaseActivity.hideProgress(listener.activity);
		}
	}
}
