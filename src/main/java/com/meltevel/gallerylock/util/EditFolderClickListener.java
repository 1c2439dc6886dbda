/*
 * Saves the edit-folder dialog. It reads the activity's selected folder, the typed name and an
 * order number from the picker. It rejects a name already used by another folder, then an empty
 * name. Otherwise it writes the name and order into the folder object and persists it through
 * FolderDatabase. It then removes managed dialog 13 and reloads the folder list.
 */
package com.meltevel.gallerylock.util;

import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.provider.FolderDatabase;
import com.meltevel.gallerylock.view.NumberPicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
* Click listener for editing a folder.
*
*/
final class EditFolderClickListener implements View.OnClickListener
{
	final FolderActivity activity;
	final EditText nameInput;
	final NumberPicker countPicker;
	final ArrayList folders;
	final Animation shakeAnimation;
	final Vibrator vibrator;

	EditFolderClickListener(FolderActivity activity, EditText nameInput, NumberPicker countPicker, ArrayList folders, 
													Animation shakeAnimation, Vibrator vibrator)
	{
		this.activity = activity;
		this.nameInput = nameInput;
		this.countPicker = countPicker;
		this.folders = folders;
		this.shakeAnimation = shakeAnimation;
		this.vibrator = vibrator;
	}

	@Override
	public final void onClick(View view)
	{
	  // Get current folder
	  FolderItem folder = activity.selectedFolder;
	  
	  // Get edit folder fields
	  String inputText = nameInput.getText().toString();
	  // getValue returns a String here; a non-numeric value makes parseInt throw
	  // NumberFormatException before any check runs.
	  int countFolder = Integer.parseInt(countPicker.getValue());
	  
		// Check whether name is same as original
		if (!folder.getName().equals(inputText)) {
		 
	    // This scan only runs when the name changed, so keeping the current name does not match
	    // the selected folder itself if it is in the list.
	    Iterator<FolderItem> iterator = folders.iterator();
	    
			// Check whether folder name already exists
		  while (iterator.hasNext()) {
		  	if (iterator.next().getName().equals(inputText)) {
		  		
		      // Show toast
		      GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dup_folder_name);
		      
		      // Return
		  	  return;
		  	
		    }
		  }
		}
	  
		// Check whether name is blank
		if ("".equals(FormatUtils.nullToEmpty(inputText))) {
			nameInput.startAnimation(shakeAnimation);
			// Same blank feedback as the add dialog: a shake, a 50 ms vibration, then the error
			// toast.
			vibrator.vibrate(50L);

			// Show toast
			GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dialog_folder_add_err);

			// Return
			return;
	    
		}	

    (new Random()).nextInt(4);
	  
    // Update folder properties
	  folder.setName(inputText);
	  // The shared FolderItem is changed before the save, so if the database update fails the
	  // in-memory folder still carries the new name and order.
	  folder.setOrder(countFolder);

	  // Open folder DB instance
    FolderDatabase folderDB = new FolderDatabase(view.getContext());
	  // Exceptions from open or updateFolder are only printed; close runs in every case, and the
	  // success toast and reload still follow.
	  try {
	    folderDB.open();
	    folderDB.updateFolder(folder);
	  } catch(Exception e) {
	    e.printStackTrace();
	  } finally {
	    folderDB.close();
	  }
	  
  	// Show toast
  	GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_dialog_folder_edit_ok);
	  // removeDialog rather than dismissDialog, so the edit dialog is rebuilt with fresh fields
	  // the next time it is shown.
	  activity.removeDialog(13);
	  activity.loadFolders();
	  
	}
}
