/*
 * Stops a folder's transfer from its row's stop button, then sets new row state codes on the item
 * and asks the adapter to redraw.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.model.FolderItem;

final class CancelTransferListener implements OnClickListener {
	final CloudFolderAdapter adapter;
	final FolderItem item;

	CancelTransferListener(CloudFolderAdapter adapter, FolderItem folderItem) {
		this.adapter = adapter;
		this.item = folderItem;
	}

	public void onClick(View v) {
		adapter.activity.vibrate();
		try {
			adapter.activity.transferService.stopTransfer(item.getName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Span 6 makes getView show the cancelled text. Hidden keeps a later finished progress
		// from switching the item to span 5. Row 1 shows the gray refresh icon.
		item.setHidden(true);
		item.setSpanCount(6);
		item.setRowCount(1);
		adapter.notifyDataSetChanged();
	}
}
