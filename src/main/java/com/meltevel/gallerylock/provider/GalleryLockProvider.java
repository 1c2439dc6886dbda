/*
 * Serves files by the absolute path taken from the content URI's path. openAssetFile hands out a
 * read-only descriptor to that file. query describes the file in a one-row cursor whose mime_type
 * is the text after '#' in the URI. No database is involved, and insert, update and delete change
 * nothing.
 */
package com.meltevel.gallerylock.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

public class GalleryLockProvider extends ContentProvider {


	@Override
	public int delete(Uri arg0, String arg1, String[] arg2) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		Log.d("medialock" ,"GalleryLockProvider .onCreate!");
		return true;
	}
	
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
		throws FileNotFoundException {
		
		String filePath = uri.getPath();
		File file = new File(filePath);   
		ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		// A length of -1 makes the descriptor cover the file from offset 0 to its end.
		return new AssetFileDescriptor(pfd, 0, -1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder) {
		
		Log.d("medialock" ,"GalleryLockProvider .uri!" + uri.toString());
		String filePath = uri.getPath();
		Log.d("medialock" ,"GalleryLockProvider .path!" + filePath);
		String[] splitUri = uri.toString().split("#");
		String typeValue = splitUri[1];
		Log.d("medialock" ,"GalleryLockProvider .filePath!" + filePath);
		
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());

		String[] columns = {
			OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
			,MediaStore.MediaColumns.DATA
			,"mime_type"
		};
		
		Object[] values = new Object[columns.length];
		 File file = new File(filePath); 
		 // When the file is missing, the row is still added, with every value null.
		 if(file.exists()) {
			 values[0] = fileName;
			 values[1] = file.length();
			 values[2] = filePath;
			 values[3] = typeValue;
		 }
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(values);
		return cursor;
		
		
	}

	@Override
	public int update(Uri arg0, ContentValues arg1, String arg2,
		String[] arg3) {
		return 0;
	}

}
