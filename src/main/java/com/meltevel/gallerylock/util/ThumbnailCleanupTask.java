/*
 * Deletes thumbnail files that no media record backs any more. It lists folderPath, keeps each
 * base-name-plus-.glk entry that matches a record from GalleryHelper.loadAllMedia, and deletes
 * every other entry except .nomedia. It then stores the run time in SettingsStore. It scans
 * storage and the media list, so run it off the main thread.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meltevel.gallerylock.model.FileRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class ThumbnailCleanupTask implements Runnable {
	final String folderPath;
	final Context context;
	final SettingsStore session;

    ThumbnailCleanupTask(String folderPath, Context context, SettingsStore session) {
		this.folderPath = folderPath;
		this.context = context;
		this.session = session;
	}

	@Override
	public void run() {
    	try {
            Log.e("medialock", "clear DummyAlbumThumbnails started.");
    		ArrayList<FileRecord> albumList = new ArrayList<FileRecord>();
    		ArrayList<String> files = new ArrayList<String>();
    		ArrayList<String> thumbnails = new ArrayList<String>();
    		File f = new File(folderPath);
    		// A missing or unreadable folder gives null, which leaves both lists empty, so nothing
    		// is deleted.
    		File files1[] = f.listFiles();
    		if (files1 != null) {
    			for (int i = 0; i < files1.length; i++) {
    				String fileName = files1[i].getName();
    				if (".nomedia".equals(fileName)) {
    					continue;
    				}
    				files.add(fileName);
    				// files serves as the lookup list and thumbnails as the delete list; matched
    				// names are removed from thumbnails only.
    				thumbnails.add(fileName);
    			}
    		}
    		try {
    			ArrayList<FileRecord> realAlbumList = GalleryHelper.loadAllMedia(context);
    			// A null media list skips deletion entirely, but the timestamp below is still
    			// written.
    			if (realAlbumList != null) {
    				Iterator<FileRecord> iter = realAlbumList.iterator();
    				while (iter.hasNext()) {
    					albumList.add(iter.next());
    				}
    				// thumbnails still backed by an album entry are kept
    				for (int i = 0; i < albumList.size(); i++) {
    					// If getFileBaseName gives photo, the entry photo.glk is kept, while an
    					// entry named photo.jpg matches nothing and is deleted.
    					String fileBaseName = FormatUtils.getFileBaseName(albumList.get(i).getOwner());
    					String thumbnailName = fileBaseName + ".glk";
    					if (files.contains(thumbnailName)) {
    						thumbnails.remove(thumbnailName);
    					}
    				}
    				Iterator<String> allImages = thumbnails.iterator();
    				while (allImages.hasNext()) {
    					String itemName = allImages.next();
    					// Every name still left in the delete list is passed to
    					// GalleryLockUtils.deleteFile as folderPath plus '/' plus the name.
    					GalleryLockUtils.deleteFile(folderPath + "/" + itemName);
    				}
    			}
    			if (session != null) {
	    			SharedPreferences.Editor editor = session.prefs.edit();
	            	// commit writes synchronously and returns only after the preferences are
	            	// saved.
	            	editor.putLong("tmp_tobedelete15", System.currentTimeMillis());
	            	editor.commit();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			// It is rethrown after logging, then caught and logged again by the outer catch,
    			// so the end log line is skipped on failure.
    			throw e;
    		}
            Log.e("medialock", "clear DummyAlbumThumbnails ended.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
