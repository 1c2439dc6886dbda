/*
 * Handles the add-folder dialog's confirm button. It first rejects a name that exactly matches an
 * existing folder's name, then rejects an empty name with a shake, a vibration and a toast.
 * Otherwise it creates the folder through GalleryLockUtils, shows a success toast, dismisses
 * managed dialog 10 and reloads the folder list.
 */
package com.meltevel.gallerylock.util;

import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
* Click listener for adding a folder.
*
*/
final class AddFolderClickListener implements View.OnClickListener
{
	final EditText nameInput;
	/**
	 * Raw list; each element is cast to FolderItem while iterating, so any other element type
	 * throws ClassCastException.
	 */
	final ArrayList folders;
	final FolderActivity activity;
	final Animation shakeAnimation;
	final Vibrator vibrator;

	AddFolderClickListener(EditText nameInput, ArrayList folders, FolderActivity activity, Animation shakeAnimation, Vibrator vibrator)
	{
		this.nameInput = nameInput;
		this.folders = folders;
		this.activity = activity;
		this.shakeAnimation = shakeAnimation;
		this.vibrator = vibrator;
	}

	@Override
	public final void onClick(View view)
	{
		String inputText = nameInput.getText().toString();
		Iterator<FolderItem> iterator = folders.iterator();

		// The duplicate scan runs before the blank check and uses case-sensitive equals, so
		// "Photos" and "photos" can coexist.
		while (iterator.hasNext()) {
			// Check whether folder name already exists
			if (iterator.next().getName().equals(inputText)) {	

				// Show toast
				GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dup_folder_name);

				// Return
				return;
			}
		}

		// Check whether name is blank
		if ("".equals(FormatUtils.nullToEmpty(inputText))) {
			nameInput.startAnimation(shakeAnimation);
			// 50 ms pulse alongside the shake animation.
			vibrator.vibrate(50L);

			// Show toast
			GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dialog_folder_add_err);

			// Return
			return;
		}	
		
		// Create folder
		GalleryLockUtils.createFolder(activity, inputText);

		// Show toast
		GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dialog_folder_add_ok);
		activity.dismissDialog(10);
		// Reloading after createFolder lets the refreshed list include the new folder.
		activity.loadFolders();
	}
	
}
