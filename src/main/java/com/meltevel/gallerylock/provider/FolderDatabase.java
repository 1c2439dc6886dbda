/*
 * Reads and writes the folder table of medialock.db through MediaOpenHelper, which is the same
 * file GalleryDatabase uses for media rows. open() must run first, because every other method uses
 * the handle it sets. Inserts stamp the current date and a SORT_ORDER read from the table, and
 * both list queries order by SORT_ORDER ascending before any other key.
 */
package com.meltevel.gallerylock.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltevel.gallerylock.model.FolderItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FolderDatabase
{
	private MediaOpenHelper helper;
	private SQLiteDatabase db;
	private final Context context;
	
	public FolderDatabase(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns the largest SORT_ORDER now stored, not one more than it, so a new folder ties with
	 * the current highest one and queryAllFolders breaks the tie by _id. An empty table yields one
	 * row holding NULL, which is read as 0.
	 */
	private int nextSortOrder()
	{
		String sql =  "select max(SORT_ORDER)  from folder"
					;
		int result =0;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			  if(cursor!=null)
			  {	  
				  if(cursor.moveToNext()) {
					  result =  cursor.getInt(0);
				  }
			  }
		 } catch(Exception e) {
			 e.printStackTrace();
		 } finally {
			 cursor.close();
		 }
		 return result;
	}

    public final long insertFolder(FolderItem folderItem)
    {
        
    	ContentValues initialValues = new ContentValues();
		initialValues.put("FOLDER_NAME", folderItem.getName());
		initialValues.put("FOLDER_DESC",folderItem.getFirstImage());
		initialValues.put("FOLDER_STYLE_TYPE",folderItem.getStyleType());
		
		// Stored as yyyy-MM-dd text in the device's default time zone, so string order matches
		// date order.
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd") ;
	    
		String createDate = dft.format( new Date());
		initialValues.put("CREATE_DATE",createDate);
		
		initialValues.put("SORT_ORDER", nextSortOrder());
		return db.insert( "folder", null, initialValues );
    }


    /**
     * The order argument is matched against _id, not SORT_ORDER. Returns how many rows changed,
     * which is 0 when no folder has that id.
     */
    public final long updateFolderStyle(String folderType,String order)
    {
        
    	ContentValues args = new ContentValues();
    	args.put("FOLDER_STYLE_TYPE"   , folderType);
    	return db.update( "folder", args, "_id="+ order, null);
    }


    
    public final void open()
    {
		helper = new MediaOpenHelper(context);
		db = helper.getWritableDatabase();	
	}

	/**
	 * Removes only the folder row; media rows in gallery with this FOLDER_ID are removed
	 * separately, by GalleryDatabase.deleteByFolder.
	 */
	public final boolean deleteFolder(final String rowIdStr)
	{
		return db.delete( "folder", "_id=" + rowIdStr, null) > 0;
	}



  
	public final long updateFolder(FolderItem folderItem)
    {
        
    	ContentValues args = new ContentValues();
    	args.put("FOLDER_NAME", folderItem.getName());
		args.put( "SORT_ORDER", folderItem.getOrder());
    	return db.update("folder", args, "_id="+ folderItem.getId() , null);
    }

	public final long renameFolder(String folderId, String folderName)
    {
    	ContentValues args = new ContentValues();
    	args.put("FOLDER_NAME", folderName);
    	return db.update("folder", args, "_id=?", new String[] { folderId });
    }

	public final Cursor queryFoldersSorted(final String sortStr)
	{
		String sortClause = "";
		// An unknown or null sortStr leaves the clause empty. For SORT_NAME_DESC the final order
		// is "SORT_ORDER asc,FOLDER_NAME desc", so names sort only within equal SORT_ORDER values.
		if ( "SORT_DATE_ASC".equals(sortStr) ) {
			sortClause = "_id asc";
		} else if ( "SORT_DATE_DESC".equals(sortStr) ) {
			sortClause = "_id desc";
		} else if ( "SORT_NAME_ASC".equals(sortStr) ) {
			sortClause = "FOLDER_NAME asc";
		} else if ( "SORT_NAME_DESC".equals(sortStr) ) {
			sortClause = "FOLDER_NAME desc";
		}
		
		return db.query("folder",
					new String[] { "_id",
					    "FOLDER_NAME"       ,
					    "FOLDER_DESC",
					    "FOLDER_STYLE_TYPE"      ,
					    "CREATE_DATE" ,
					    "SORT_ORDER"
					    
					}, null
					 , null
					 , null
					 , null
					 , sortClause.length() > 0 ? "SORT_ORDER asc," + sortClause : "SORT_ORDER asc");
	}

    public final void close()
	{
		db.close();
	}

	public final Cursor queryAllFolders()
	{
		return db.query("folder",
					new String[] { "_id",
					    "FOLDER_NAME"       ,
					    "FOLDER_DESC",
					    "FOLDER_STYLE_TYPE"      ,
					    "CREATE_DATE" ,
					    "SORT_ORDER"
					    
					     }
					 , null
					 , null
					 , null
					 , null
					 , "SORT_ORDER asc,_id asc");
	}

	
	
	
	/**
	 * Returns the _id of the first matching row as text, or an empty string when no folder has
	 * that name. String.valueOf turns a null name into the text "null".
	 */
	public final String findFolderId(final String folderNameStr)
	{
		String sql =  "select _id  from folder where FOLDER_NAME=?"
					;
		String result ="";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(folderNameStr) });
		try {
			  if(cursor!=null)
			  {	  
				  if(cursor.moveToNext()) {
					  result =  cursor.getString(0);
				  }
			  }
		 } catch(Exception e) {
			 e.printStackTrace();
		 } finally {
			 cursor.close();
		 }
		 return result;
	}	
	
}
