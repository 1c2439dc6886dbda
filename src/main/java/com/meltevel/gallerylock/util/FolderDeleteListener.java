/*
 * Handles the confirm button of a folder-delete dialog. It deletes each media item in the selected
 * folder, then the folder's gallery records, then the folder row, then its list entry and saved
 * view settings. It reads the activity's selectedFolder and selectedPosition, so both must point
 * at the same folder before the dialog is clicked.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.provider.FolderDatabase;
import com.meltevel.gallerylock.provider.GalleryDatabase;

import java.util.ArrayList;

final class FolderDeleteListener implements DialogInterface.OnClickListener {
	final FolderActivity activity;

	FolderDeleteListener(FolderActivity folderActivity) {
		this.activity = folderActivity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {		
		String folderId = activity.selectedFolder.getId();
		
		ArrayList<MediaItem> mediaItems = GalleryLockUtils.loadFilesByFolder(activity, folderId);
		for (int i = 0; i < mediaItems.size(); i++) {
			MediaItem selectedItem = mediaItems.get(i);	
			// Each item is deleted by its media id together with its file name.
			GalleryLockUtils.deleteFileRecord(activity, selectedItem.getMediaId(), selectedItem.getFileName());			
		}			
		
		// delete file records
		GalleryDatabase galleryDb = new GalleryDatabase(activity);
		try {
			galleryDb.open();
			galleryDb.deleteByFolder(folderId);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips the folder row, the list entry and the settings, so the folder
			// stays listed.
			return;
		}finally{				
			try{ galleryDb.close(); } catch(Exception ex){}
		}			

		// delete from db
		FolderDatabase folderDb = new FolderDatabase(activity);
		try {
			folderDb.open();
			folderDb.deleteFolder(folderId);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally{
			try{ folderDb.close(); } catch(Exception ex){}
		}	
		
		//remove from list
		activity.folders.remove(activity.selectedPosition);
		activity.currentAdapter.notifyDataSetChanged();
		
		// delete setting
		SettingsStore settingsStore = new SettingsStore(activity);
		SharedPreferences.Editor editor = settingsStore.prefs.edit();
		// Each key carries the folder id as a suffix, so other folders' settings stay untouched.
		editor.remove("sortOrder_"+folderId);    	
    	editor.commit();
    	
    	SharedPreferences.Editor editor2 = settingsStore.prefs.edit();
    	editor2.remove("filterBy_"+folderId);    	
    	editor2.commit();
    	
    	SharedPreferences.Editor editor3 = settingsStore.prefs.edit();
    	editor3.remove("listing_mode_"+folderId);    	
    	editor3.commit();
		
		
		Toast.makeText(activity, activity.getResources().getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
	}
}
