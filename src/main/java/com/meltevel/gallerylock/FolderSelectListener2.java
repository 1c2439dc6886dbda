/*
 * Dialog choice handler that stores the tapped album path in activity.selectedFolder. which is the
 * row index, so albumPaths must follow the dialog's item order.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class FolderSelectListener2 implements DialogInterface.OnClickListener {
	
	final HideByShareActivity activity;
	
	FolderSelectListener2(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.selectedFolder = activity.albumPaths[which];
	}
}
