/*
 * Dialog button handler that renames a protected item. It checks the typed name, updates the
 * item's database record, then renames the matching files in the thumbnail and protected folders,
 * makes a new preview for images or videos, and refreshes the gallery. Any rejection happens
 * before the database write, so a refused name changes nothing. Exceptions are logged, and the
 * database is closed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevel.gallerylock.GalleryActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.provider.GalleryDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

final class RenameFolderListener implements DialogInterface.OnClickListener {
	final EditText nameField;
	final Animation animation;
	final Vibrator vibrator;  
	final GalleryActivity activity;
	final String extension;
	final String parentKey;
	final String parentPath;
	final String pathSuffix;
	/**
	 * Current file name in both folders; used as the source of both renames and as the image-cache
	 * key that is dropped.
	 */
	final String originalName;

	RenameFolderListener(EditText folderName, Animation shake, Vibrator v,
			GalleryActivity mainActivity, String extension, String parentKey,
			String parentPath,String pathSuffix,String originalName) {
		this.nameField = folderName;
		this.animation = shake;
		this.vibrator  = v;
		this.activity  = mainActivity;
		this.extension = extension;
		this.parentKey  = parentKey;
		this.parentPath = parentPath;
		this.pathSuffix = pathSuffix;
		this.originalName = originalName;
	}

	public final void onClick(DialogInterface dialog, int paramInt) {
		String newName = nameField.getText().toString();
		// Rejects a null or empty name and any name that would not sit directly inside both
		// folders, such as "a/b" or "..".
		if("".equals(FormatUtils.nullToEmpty(newName))
				|| !isInFolder(Constants.thumbnailPath, newName+extension)
				|| !isInFolder(Constants.protectedPath, newName+extension)){
			nameField.startAnimation(animation);
			vibrator.vibrate(50);
			Toast.makeText(activity.getApplicationContext(), R.string.msg_dialog_folder_add_err, Toast.LENGTH_SHORT).show();
		}else{
			GalleryDatabase db = null;
			try {
				File new_proc_File = new File(Constants.thumbnailPath+"/"+newName+extension);
				File new_bak_File  = new File(Constants.protectedPath+"/"+newName+extension);
				// A name already taken in either folder is refused with a toast, and nothing else
				// happens.
				if (new_proc_File.exists() || new_bak_File.exists()) {
					Toast.makeText(activity.getApplicationContext(),R.string.msg_err_filename_exist,Toast.LENGTH_SHORT).show();
				} else {	
					// update the database
					db = new GalleryDatabase(activity);
					db.open();
					// The record gets entry name newName+extension and path
					// parentPath/newName+pathSuffix; e.g. parentPath "/p", name "a", pathSuffix
					// "x" gives "/p/ax".
					db.updateFileInfo(parentKey, newName+ extension,parentPath+"/"+newName+pathSuffix);
					db.close();

					// rename the file 
					new File(Constants.thumbnailPath +"/"+originalName).renameTo(new File(Constants.thumbnailPath +"/"+newName+extension));
					new File(Constants.protectedPath+"/"+originalName).renameTo(new File(Constants.protectedPath+"/"+newName+extension));						
					
					
					// Media type 1 gets an image preview named newName.glk and type 2 a video
					// frame named newName.glh, both made from the renamed protected file; other
					// types get neither.
					if(activity.selectedItem.getMediaType() == 1){
						String romImagePath = newName+".glk";
						try {
							ImageUtils.saveImage(activity,Constants.protectedPath+"/"+newName+extension,romImagePath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}else if(activity.selectedItem.getMediaType() == 2){
						String romImagePath = newName+".glh";
						try {
							ImageUtils.saveVideoFrame(activity,Constants.protectedPath+"/"+newName+extension,romImagePath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}

					// The cached image under the old name is dropped, then the item list is
					// reloaded and dialog 14 removed.
					GalleryLockUtils.removeFromImageCache(originalName);
					activity.reloadItems();				

					activity.removeDialog(14);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The record changes only with the files, so there is nothing to restore; the
				// database is closed.
				try {				
					if (db != null) {
						db.close();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}				

		}

	}

	/**
	 * True only when name contains no separator and its canonical path's parent is exactly the
	 * folder's canonical path. For example, "." resolves to the folder itself and ".." to its
	 * parent, so both fail. An IOException during canonicalisation yields false, and the file need
	 * not exist.
	 */
	private static boolean isInFolder(String folder, String name) {
		if (name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0) {
			return false;
		}
		try {
			File dir = new File(folder + "/").getCanonicalFile();
			File target = new File(folder + "/" + name).getCanonicalFile();
			return dir.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
}
