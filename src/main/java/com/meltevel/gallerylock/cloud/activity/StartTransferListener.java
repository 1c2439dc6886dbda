/*
 * Starts a folder's queued transfer from the row's start button. onClick first runs the network
 * and quota gates, and each failing gate shows a dialog instead of starting. When all pass, it
 * hands the folder's queued items from transferQueue to the transfer service and starts the
 * service if needed. It then switches the row to the running codes and redraws. The row's progress
 * views are captured at bind time so the click can reset them.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Context;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.cloud.ParcelableList;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class StartTransferListener implements OnClickListener {
	final CloudFolderAdapter adapter;
	final ImageButton button;
	final FolderItem item;
	/**
	 * Views of the row this listener was built for. A reused row gets a new listener at its next
	 * bind.
	 */
	final TextView titleView;
	final TextView subtitleView;
	final ProgressBar progressBar;
	final TextView countView;
	final LinearLayout layout;

	StartTransferListener(CloudFolderAdapter adapter, ImageButton imageButton, FolderItem folderItem,
			TextView titleView, TextView subtitleView, ProgressBar progressBar, TextView countView,
			LinearLayout layout) {
		this.adapter = adapter;
		this.button = imageButton;
		this.item = folderItem;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.progressBar = progressBar;
		this.countView = countView;
		this.layout = layout;
	}

	/**
	 * The checks run in order and the first match wins. They are: wifi-only without wifi, no wifi
	 * while active is false (asked as roaming when roaming), then cloud not enabled with no quota
	 * left.
	 */
	public void onClick(View v) {
		if (adapter.activity.appPrefs.isWifiOnly() && !GalleryLockUtils.isWifiConnected(adapter.activity)) {
			DialogFactory.showConfirmMessage(adapter.activity, R.string.msg_confirm_wifi_not_connected);
		} else if (!GalleryLockUtils.isWifiConnected(adapter.activity) && !adapter.activity.active) {
			// The telephony roaming flag picks the message, and the start button is passed to the
			// dialog.
			DialogFactory.showCloudConfirm(adapter.activity, ((TelephonyManager) adapter.activity.getSystemService(Context.TELEPHONY_SERVICE))
					.isNetworkRoaming() ? R.string.msg_confirm_roaming_transfer : R.string.msg_confirm_3g_transfer, button);
		} else if (!CloudUtils.isCloudEnabled(adapter.activity.getApplicationContext(), adapter.activity.appPrefs
				.getCurrentCloud())
				&& CloudConstants.maxProgress
						- adapter.activity.appPrefs.getTmpDeleteSixteenValue(adapter.activity.appPrefs.getCurrentCloud()) <= 0) {
			// With the cloud not enabled, maxProgress minus the stored getTmpDeleteSixteenValue
			// for the current cloud must stay above zero. For example, 100 minus 100 gives 0,
			// which opens the buy add-on dialog.
			GalleryLockUtils.showBuyAddonDialog(adapter.activity);
		} else {
			adapter.activity.vibrate();
			// Clearing the progress keeps the next bind from showing the old finished or running
			// state.
			item.setProgress((ProgressItem) null);
			adapter.resetProgressViews(titleView, subtitleView, progressBar, countView);
			try {
				ParcelableList parcelList = adapter.activity.transferQueue.getFolder(item.getName());
				// A null list means nothing is queued under this folder name. The row codes then
				// stay as they are, and the list is still redrawn.
				if (parcelList != null) {
					// The addItems result decides whether startTransfers runs. Once the items are
					// handed over, the folder leaves the queue either way.
					boolean transferPending = adapter.activity.transferService.addItems(parcelList);
					adapter.activity.transferQueue.removeFolder(item.getName());
					if (transferPending) {
						adapter.activity.transferService.startTransfers();
					}
					// Span 2 shows the stop button and progress; row 5 hides the refresh button.
					item.setSpanCount(2);
					item.setRowCount(5);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
		}
	}
}
