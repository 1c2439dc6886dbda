/*
 * Builds and shows an upgrade dialog from the dialog_kitkat_upgrade layout. The message joins two
 * upgrade strings and, when space is insufficient, adds a no-space note and manual-move
 * instructions. A second text line shows the needed, free and total sizes. Close finishes the
 * activity through KitkatCloseListener, and Start runs the callback through KitkatStartListener.
 * When spaceSufficient is false, the size line is made visible and Start is greyed and disabled,
 * so only Close works.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltevel.gallerylock.R;

final class KitkatUpgradeDialogTask implements Runnable {

	final Activity activity;
	final boolean spaceSufficient;
	final long neededSize;
	final long freeSize;
	final long totalSize;
	final ResultCallback2 callback;
	
	KitkatUpgradeDialogTask(final Activity activity, final boolean spaceSufficient, final long neededSize, final long freeSize, final long totalSize, final ResultCallback2 callback) {
		this.activity = activity;
		this.spaceSufficient = spaceSufficient;
		this.neededSize = neededSize;
		this.freeSize = freeSize;
		this.totalSize = totalSize;
		this.callback = callback;
	}
	
	
	@Override
	public final void run() {
		String s = activity.getText(R.string.msg_kitkat_upgrade).toString();
		s += activity.getText(R.string.msg_kitkat_upgrade2).toString();
		
		if(!spaceSufficient) {
			s += "\n\n" + activity.getText(R.string.msg_kitkat_no_free_space).toString() + "\n";
			s += activity.getText(R.string.msg_kitkat_manual_move).toString();
		}
		
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_kitkat_upgrade, null);
		TextView kitkatText = (TextView) view.findViewById(R.id.txt_kitkat_upgrade);
		kitkatText.setText(s);
		
		TextView freeSpaceKitkat = (TextView) view.findViewById(R.id.txt_free_spcae);
		// replaceArgs fills the msg_kitkat_no_free_space2 template with the three formatted sizes
		// in the order needed, free, total. The text is set even when the line stays at its layout
		// visibility.
		freeSpaceKitkat.setText(FormatUtils.replaceArgs(activity.getText(R.string.msg_kitkat_no_free_space2).toString(), FormatUtils.formatFileSize(neededSize), FormatUtils.formatFileSize(freeSize), FormatUtils.formatFileSize(totalSize)));
		
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(R.string.msg_urgent_upgrade);
		dialog.setContentView(view);

		view.findViewById(R.id.btn_close).setOnClickListener(new KitkatCloseListener(this, dialog));
		TextView start = (TextView) view.findViewById(R.id.btn_start);
		start.setOnClickListener(new KitkatStartListener(this, dialog));
		
		if(!spaceSufficient) {
			// Only this branch changes visibility. Otherwise the size line keeps whatever
			// visibility the layout gives it.
			freeSpaceKitkat.setVisibility(View.VISIBLE);
			start.setTextColor(activity.getResources().getColor(R.color.black_gray));
			start.setEnabled(false);
		}
		
		dialog.show();
	}
}
