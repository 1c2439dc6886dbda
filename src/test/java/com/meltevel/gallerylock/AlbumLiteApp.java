package com.meltevel.gallerylock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.meltevel.gallerylock.util.Constants;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The lite app's export for the tests: its folder and media providers (the lite build of the app's own
 * FolderContentProvider and MediaContentProvider), answering with the rows the test gives.
 */
public class AlbumLiteApp extends ContentProvider {
	static final ArrayList<Object[]> folders = new ArrayList<Object[]>();
	static final ArrayList<Object[]> media = new ArrayList<Object[]>();

	/** Installs the lite app: both of its providers. */
	static void install() {
		folders.clear();
		media.clear();
		Robolectric.setupContentProvider(AlbumLiteApp.class, Constants.folderProviderUri.getAuthority());
		Robolectric.setupContentProvider(AlbumLiteApp.class, Constants.mediaProviderUri.getAuthority());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor;
		if (uri.getAuthority().endsWith("folder")) {
			cursor = new MatrixCursor(new String[] {"_id", "FOLDER_NAME", "FOLDER_STYLE_TYPE"});
			for (Object[] row : folders) {
				cursor.addRow(row);
			}
		} else {
			cursor = new MatrixCursor(new String[] {"FILE_NAME", "ORG_FILE_PATH", "ORG_MIME_TYPE", "MEDIA_TYPE", "FOLDER_ID", "TMP_1"});
			for (Object[] row : media) {
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = media.size();
		media.clear();
		return n;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
