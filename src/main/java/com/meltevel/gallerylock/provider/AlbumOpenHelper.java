/*
 * Creates and versions album.db at schema version 1, which holds the single album table that
 * AlbumDatabase reads and writes.
 */
package com.meltevel.gallerylock.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AlbumOpenHelper  extends SQLiteOpenHelper
{
	@SuppressWarnings("unused")
	private Context context;

	AlbumOpenHelper(Context context)
	{
		super(context, "album.db", null, 1);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		 // Column names here must match the string keys AlbumDatabase uses in its ContentValues
		 // and projections.
		 db.execSQL("CREATE TABLE album (_id INTEGER PRIMARY KEY," 
				  + "ALBUM_NAME TEXT," 
				  + "ALBUM_PATH TEXT,"
				  + "GALLERY_CNT INTEGER,"
				  + "ALBUM_TITLE_IMAGE_PATH TEXT,"				  
				  + "TMP_1 TEXT,"
				  + "TMP_2 TEXT);");
		 
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only logs; no table is dropped or altered here.
		Log.w("medialock", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	}
}
