/*
 * Stores album rows in the album table of album.db, which AlbumOpenHelper creates. Call open()
 * before insertAlbum, clearAlbums or queryAlbums, because each of them uses the handle that open()
 * sets, and call close() to release it.
 */
package com.meltevel.gallerylock.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltevel.gallerylock.model.FolderRecord;

public final class AlbumDatabase
{
	private AlbumOpenHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;
	
	public AlbumDatabase(Context context)
	{
		this.context = context;
	}
	
    /**
     * Maps the record onto the album columns, with getDescription going into
     * ALBUM_TITLE_IMAGE_PATH. Returns the new _id, or -1 when SQLite rejects the insert.
     */
    public final long insertAlbum(FolderRecord folderItem)
    {
    	ContentValues initialValues = new ContentValues();
		initialValues.put("ALBUM_NAME",  folderItem.getTitle() );
		initialValues.put("ALBUM_PATH", folderItem.getPath());
		initialValues.put("GALLERY_CNT",     folderItem.getCount() );
		initialValues.put("ALBUM_TITLE_IMAGE_PATH", folderItem.getDescription() );
		
		return db.insert( "album", null, initialValues );	
    }
    
    public final void open()
    {
		dbHelper = new AlbumOpenHelper(context);
		db = dbHelper.getWritableDatabase();	
	}
  
	public final void close()
	{
		db.close();
	}

	public final boolean clearAlbums()
	{
		// True when at least one row was removed, so an already empty table gives false.
		return db.delete( "album", null, null) > 0;
	}


	public final Cursor queryAlbums()
	{
		return db.query( "album",
				new String[] {
				     "_id"
				    ,"ALBUM_NAME"
				    ,"ALBUM_PATH"
				    ,"GALLERY_CNT"
				    ,"ALBUM_TITLE_IMAGE_PATH"
				    }
				, null
				, null
				, null
				, null
				, null);
	}
    
}
