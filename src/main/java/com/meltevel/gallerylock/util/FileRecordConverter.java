package com.meltevel.gallerylock.util;

import android.database.Cursor;

import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;

import java.util.ArrayList;

public final class FileRecordConverter 
{
	public static ArrayList toFolderItems(Cursor c) {
		ArrayList items = new ArrayList();
		
		try {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				
				FolderItem current = new FolderItem();
				
				current.setId(c.getString(c.getColumnIndex("_id")));
				current.setName(c.getString(c.getColumnIndex("FOLDER_NAME")));
				current.setStyleType(c.getInt(c.getColumnIndex("FOLDER_STYLE_TYPE")));
				current.setOrder(c.getInt(c.getColumnIndex("SORT_ORDER")));
				
				items.add(current);
			}
		}
		catch(Exception err) {
			err.printStackTrace();
			
			throw err;
		}
		finally {
			c.close();
		}
	    
	    return items;
	}
	
	public static ArrayList toMediaItems(Cursor c) {
		ArrayList items = new ArrayList();
		
		try {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				
				MediaItem current = new MediaItem();
				
				current.setSortIndex(c.getInt(c.getColumnIndex("_id")));
				current.setMediaIdText(c.getString(c.getColumnIndex("MEDIA_NAME")));
				current.setFileName(c.getString(c.getColumnIndex("FILE_NAME")));
				current.setOrgFilePath(c.getString(c.getColumnIndex("ORG_FILE_PATH")));
				current.setOrgMimeType(c.getString(c.getColumnIndex("ORG_MIME_TYPE")));
				current.setOrgDateTaken(c.getString(c.getColumnIndex("ORG_DATE_TAKEN")));
				current.setMediaType(c.getInt(c.getColumnIndex("MEDIA_TYPE")));
				current.setFolderId(c.getString(c.getColumnIndex("FOLDER_ID")));
				current.setFolderPath(c.getString(c.getColumnIndex("TMP_1")));
				current.setFolderName(c.getString(c.getColumnIndex("TITLE")));
				current.setThumbPath(c.getString(c.getColumnIndex("DESC")));
				current.setFileSize(c.getLong(c.getColumnIndex("SIZE")));
				current.setStrOne(c.getString(c.getColumnIndex("LATITUDE")));
				current.setStrTwo(c.getString(c.getColumnIndex("LONGITUDE")));
				
				items.add(current);
			}
		}
		catch(Exception err) {
			err.printStackTrace();
			
			throw err;
		}
		finally {
			c.close();
		}
	    
	    return items;
	}
	
	public static ArrayList<FolderRecord> toFolderRecords(Cursor c) {
		ArrayList<FolderRecord> items = new ArrayList<FolderRecord>();
		
		try {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				
				FolderRecord current = new FolderRecord();
				
				current.setName(c.getString(c.getColumnIndex("ALBUM_NAME")));
				current.setPath(c.getString(c.getColumnIndex("ALBUM_PATH")));
				current.setCount(c.getInt(c.getColumnIndex("GALLERY_CNT")));
				current.setDescription(c.getString(c.getColumnIndex("ALBUM_TITLE_IMAGE_PATH")));
				
				items.add(current);
			}
		}
		catch(Exception err) {
			err.printStackTrace();
			
			throw err;
		}
		finally {
			c.close();
		}
	    
	    return items;
	}
}
