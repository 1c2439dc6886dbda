package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.meltevel.gallerylock.R;

/**
 * OK of the new-folder dialog: a blank name is refused, any other becomes a new folder.
 */
final class NewFolderClickListener implements DialogInterface.OnClickListener {

	final EditText nameInput;
	final Activity activity;

	NewFolderClickListener(EditText nameInput, Activity activity) {
		this.nameInput = nameInput;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String inputText = nameInput.getText().toString();
		if ("".equals(FormatUtils.nullToEmpty(inputText))) {
			GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dialog_folder_add_err);
			return;
		}
		GalleryLockUtils.createFolder(activity, inputText);
		GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dialog_folder_add_ok);
	}
}
