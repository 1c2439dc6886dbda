/*
 * Exposes the gallery table. onCreate opens a GalleryDatabase on medialock.db and keeps it open,
 * and query returns every media row unsorted, ignoring all of its arguments.
 */
package com.meltevel.gallerylock.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class MediaContentProvider extends ContentProvider {
	
	GalleryDatabase galleryDatabase;

	@Override
	public int delete(Uri arg0, String arg1, String[] arg2) {
		// Any delete call empties the whole gallery table regardless of the URI or selection, yet
		// still reports 0 rows.
		galleryDatabase.clearMedia();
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
		galleryDatabase = new GalleryDatabase(getContext());
		galleryDatabase.open();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder) {
		return galleryDatabase.queryAll();
	}

	@Override
	public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
		return 0;
	}

}
