/*
 * Creates and upgrades medialock.db at schema version 5, which holds the folder and gallery tables
 * used by FolderDatabase and GalleryDatabase. onCreate builds both tables in their current shape.
 * For databases at version 1 or 2, onUpgrade creates the tables, adds the newer gallery columns
 * and fills in media sizes from files on storage. For every old version it then tries to add the
 * folder SORT_ORDER column, and it catches the exceptions thrown where a table or column already
 * exists.
 */
package com.meltevel.gallerylock.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.SettingsStore;

import java.io.File;
import java.util.HashMap;

public final class MediaOpenHelper extends SQLiteOpenHelper {
	
	private Context context;

	MediaOpenHelper(Context context) {
			super(context, "medialock.db", null, 5);
			this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
			
		 db.execSQL("CREATE TABLE folder (_id INTEGER PRIMARY KEY," 
				  + "FOLDER_NAME TEXT," 
				  + "FOLDER_DESC TEXT,"
				  + "FOLDER_STYLE_TYPE INTEGER,"
				  + "CREATE_DATE TEXT,"
				  + "SORT_ORDER INTEGER,"
				  + "TMP_1 TEXT,"
				  + "TMP_2 TEXT);");

		 db.execSQL("CREATE TABLE gallery (_id INTEGER PRIMARY KEY," 
				  + "MEDIA_NAME TEXT," 
				  + "FILE_NAME TEXT,"
				  + "ORG_FILE_PATH TEXT,"
				  + "ORG_MIME_TYPE TEXT,"
				  + "ORG_DATE_TAKEN TEXT,"
				  + "MEDIA_TYPE INTEGER,"
				  + "CREATE_DATE TEXT,"
				  + "FOLDER_ID TEXT,"
				  + "TMP_1 TEXT,"
				  + "TMP_2 TEXT,"
				  + "TITLE TEXT," 
				  + "DESC TEXT," 
				  + "SIZE REAL," 
				  + "PICASA_ID TEXT," 
				  + "LATITUDE TEXT," 
				  + "LONGITUDE TEXT);");
	}

	@SuppressWarnings("unused")
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	  Log.w("medialock", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");


      // Versions 1 and 2 get the tables created in their older shape. Each CREATE sits in its own
      // try, so a table that already exists skips only that step.
      if ( oldVersion == 1 || oldVersion == 2 ) {
    	  try
    	  {
	           db.execSQL("CREATE TABLE folder (_id INTEGER PRIMARY KEY," 
						  + "FOLDER_NAME TEXT," 
						  + "FOLDER_DESC TEXT,"
						  + "FOLDER_STYLE_TYPE INTEGER,"
						  + "CREATE_DATE TEXT,"				  
						  + "TMP_1 TEXT,"
						  + "TMP_2 TEXT);");
    	  }catch(Exception e)
    	  {
    		  e.printStackTrace();
    	  }
    		  
    	  
    	  try
    	  {
				  db.execSQL("CREATE TABLE gallery (_id INTEGER PRIMARY KEY," 
						  + "MEDIA_NAME TEXT," 
						  + "FILE_NAME TEXT,"
						  + "ORG_FILE_PATH TEXT,"
						  + "ORG_MIME_TYPE TEXT,"
						  + "ORG_DATE_TAKEN TEXT,"
						  + "MEDIA_TYPE INTEGER,"
						  + "CREATE_DATE TEXT,"
						  + "FOLDER_ID TEXT,"
						  + "TMP_1 TEXT,"
						  + "TMP_2 TEXT);");
    	  }catch(Exception e)
    	  {
    		  e.printStackTrace();
    	  }
    		 
    	  
    	  // All six ALTERs share one try, so once one column already exists, the remaining ALTERs
    	  // in the list are skipped.
    	  try
    	  {
	           db.execSQL("ALTER TABLE gallery ADD COLUMN TITLE TEXT;");
	           db.execSQL("ALTER TABLE gallery ADD COLUMN DESC TEXT;");
	           db.execSQL("ALTER TABLE gallery ADD COLUMN SIZE REAL;");
	           db.execSQL("ALTER TABLE gallery ADD COLUMN PICASA_ID TEXT;");
	           db.execSQL("ALTER TABLE gallery ADD COLUMN LATITUDE TEXT;");
	           db.execSQL("ALTER TABLE gallery ADD COLUMN LONGITUDE TEXT;");
    	  }catch(Exception e)
    	  {
    		  e.printStackTrace();
    	  }
    	  
	  
	     // fill in missing SIZE values from the stored files
	     try {
	    	 GalleryLockUtils.detectStorageRoot(this.context);
	    	 GalleryLockUtils.initRootPaths(new SettingsStore(this.context));
	    	 
	    	 // Maps each file name in the protected directory to its length in bytes, so that rows
	    	 // can be matched by FILE_NAME.
	    	 HashMap<String,Long> sizeMap = new HashMap<String,Long>();
	    	 
	    	 File[] files;
	    	 File tempDir = new File(Constants.protectedPath);
	 		 if(tempDir.exists()) {
	 				files = tempDir.listFiles();
	 				for (int i = 0; i < files.length; i++) {
	 					sizeMap.put(files[i].getName()  , files[i].length());
	 			  }
	 			
	 		 }
	 		 
	 		 Cursor cursor = db.query( "gallery",
						new String[] { "_id",
						 "FILE_NAME",
						 "SIZE"
						 },
						
				 "SIZE IS NULL or SIZE=0"
				 , null, null, null, null);
			
			if(cursor!=null)
			 while(cursor.getCount() > 0 && cursor.moveToNext()) {
				// When a FILE_NAME has no file in the map, it is concatenated as null, which
				// SQLite stores as NULL, so that row's SIZE stays empty.
				db.execSQL("update gallery SET SIZE="+sizeMap.get( cursor.getString(cursor.getColumnIndex
						("FILE_NAME")))
				
						+" WHERE _id="+ cursor.getString(cursor.getColumnIndex("_id")) );
				
				
			 }
			cursor.close();
			 
	     } catch(Exception e) {
	    	 e.printStackTrace();
	 	 }

	  }   
      
      // Runs on every upgrade, because the folder table created above lacks SORT_ORDER. Where the
      // column already exists the ALTER throws and is caught; existing rows get 0.
      try {
	          db.execSQL("ALTER TABLE folder ADD COLUMN SORT_ORDER INTEGER DEFAULT 0;");
	  }catch(Exception e)
      {
			  e.printStackTrace();
      }
	}


}
