/*
 * Exposes the folder table for reading only. onCreate opens a FolderDatabase on medialock.db and
 * keeps it open, and query returns every folder ordered by SORT_ORDER and then _id, ignoring the
 * URI, projection, selection and sort arguments. Insert, update and delete change nothing.
 */
package com.meltevel.gallerylock.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class FolderContentProvider  extends ContentProvider {
	
	
	FolderDatabase folderDatabase;

	@Override
	public int delete(Uri arg0, String arg1, String[] arg2) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri arg0, ContentValues arg1) {
		return null;
	}

	@Override
	public boolean onCreate() {
		
		folderDatabase = new FolderDatabase(getContext());
		folderDatabase.open();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder) {
	    return folderDatabase.queryAllFolders();
	}

	@Override
	public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
		return 0;
	}

}
