/*
 * Reads and writes media rows in the gallery table of medialock.db, which MediaOpenHelper creates
 * alongside the folder table. open() must run before any other method. Each row links to a folder
 * by FOLDER_ID, and most queries select by that id. Some of them also narrow by MEDIA_TYPE or
 * exclude rows whose TMP_1 is 'sample', and some order the rows with a clause that sortOrderClause
 * builds from a sort key. Ids are concatenated into the SQL, so callers pass plain numeric id
 * text.
 */
package com.meltevel.gallerylock.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltevel.gallerylock.model.MediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class GalleryDatabase
{
	private MediaOpenHelper helper;
	private SQLiteDatabase db;
	private final Context context;
	
	public GalleryDatabase(Context context)
	{
		this.context = context;
	}

	/**
	 * Maps a sort key to an ORDER BY clause; for example, SORT_SIZE gives "SIZE desc". Unknown or
	 * null keys give an empty string, which db.query treats as no ORDER BY, so the row order is
	 * left to SQLite.
	 */
	private static String sortOrderClause(final String sortStr)
	{
		String sortClause = "";
		if ( "SORT_ID".equals(sortStr) ) {
			sortClause = "_id desc";
		} else if ( "SORT_DATE".equals(sortStr) ) {
			sortClause = "ORG_DATE_TAKEN desc";
		} else if ( "SORT_FILENAME".equals(sortStr) ) {
			sortClause = "FILE_NAME asc";
		} else if ( "SORT_SIZE".equals(sortStr) ) {
			sortClause = "SIZE desc";
		}
		return sortClause;
	}

    public final long insertMedia(MediaItem mediaItem)
    {
        
    	ContentValues initialValues = new ContentValues();
		initialValues.put("MEDIA_NAME",
				mediaItem.getFolderIdText());
		initialValues.put("FILE_NAME",
				mediaItem.getFileName());
		initialValues.put("ORG_FILE_PATH",
				mediaItem.getOrgFilePath());
		initialValues.put("ORG_MIME_TYPE",
				mediaItem.getOrgMimeType());
		initialValues.put("ORG_DATE_TAKEN",
				mediaItem.getDateTaken());
		initialValues.put("MEDIA_TYPE",
				mediaItem.getMediaType());
		
		initialValues.put("FOLDER_ID",
				mediaItem.getFolderId() );
		// TMP_1 receives the folder path. queryVisibleByFolder and queryNonSample drop rows whose
		// TMP_1 is 'sample'.
		initialValues.put("TMP_1",
				mediaItem.getFolderPath());
		
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd") ;
	    
		String createDate = dft.format( new Date());
		initialValues.put("CREATE_DATE", createDate);
		
		
		// The column names and the getters differ here: TITLE gets getGpsLatitude, DESC gets
		// getGpsLongitudeRef, and PICASA_ID, LATITUDE and LONGITUDE get getStrThree, getStrFour
		// and getStrFive. Code that reads these columns must follow this mapping.
		initialValues.put( "TITLE",        mediaItem.getGpsLatitude());
		initialValues.put( "DESC",         mediaItem.getGpsLongitudeRef());
		// SIZE is a REAL column; when it is NULL or 0, MediaOpenHelper's upgrade fills it from
		// file lengths.
		initialValues.put( "SIZE",         mediaItem.getFileLength());
		initialValues.put( "PICASA_ID",    mediaItem.getStrThree());
		initialValues.put( "LATITUDE",     mediaItem.getStrFour());
		initialValues.put( "LONGITUDE",    mediaItem.getStrFive());
		
		// Returns the new _id, or -1 if the insert fails.
		return db.insert( "gallery", null, initialValues );
    }


    public final void open()
    {
		helper = new MediaOpenHelper(context);
		
		db = helper.getWritableDatabase();
	}

	

	/**
	 * The update count is discarded, so callers cannot tell whether any row matched mediaId.
	 */
	public final void updateFolderId(final String mediaId, final String folderId)
    {
        
    	ContentValues args = new ContentValues();
    	args.put("FOLDER_ID", folderId);
    	db.update( "gallery", args, "_id="+ mediaId, null);
    }
	
	public final void updateFileInfo(final String mediaId, final String fullFileName, final String fullFilePath)
    {
        
    	ContentValues args = new ContentValues();
    	args.put("FILE_NAME", fullFileName);
    	args.put("ORG_FILE_PATH", fullFilePath);
    	db.update( "gallery", args, "_id="+ mediaId, null);
    }

	public final void updateOrgFilePath(final String mediaId, final String fullFilePath)
    {
        
    	ContentValues args = new ContentValues();
    	args.put("ORG_FILE_PATH", fullFilePath);
    	db.update( "gallery", args, "_id="+ mediaId, null);
    }


	public final boolean deleteMedia(final long rowId)
	{
		return db.delete("gallery", "_id=" + rowId, null) > 0;
	}

	/**
	 * Removes all media rows of one folder, and returns true when at least one was deleted.
	 */
	public final boolean deleteByFolder(final String folderId)
	{
		return db.delete("gallery","FOLDER_ID"
				+ "=" + folderId, null) > 0;
	}

	
	
	
	/**
	 * Returns the newest rows first by _id, covering both media types and including sample rows.
	 */
	public final Cursor queryByFolder(final String folderId)
	{
		return db.query("gallery",
					new String[] {
					     "_id"
					    ,"MEDIA_NAME"
					    ,"FILE_NAME"
					    ,"ORG_FILE_PATH"
					    ,"ORG_MIME_TYPE"
					    ,"ORG_DATE_TAKEN"
					    ,"MEDIA_TYPE"
					    ,"TMP_1"
					    ,"TMP_2"
					    ,"FOLDER_ID"
					    ,"CREATE_DATE"
					    
					    ,"TITLE"
					    ,"DESC"
					    ,"SIZE"
					    ,"LATITUDE"
					    ,"LONGITUDE"

					}

				, "FOLDER_ID" + "=" + folderId
				,null
				,null
				,null
				,"_id desc");
	}

	public final Cursor queryFiltered(
			final String folderId,
			final String sortStr,
			final String imageFilterStr) {
		final String sortClause = sortOrderClause(sortStr);
		String filterClause = "";
		// FILTER_IMAGE_ONLY adds MEDIA_TYPE=1 and FILTER_VIDEO_ONLY adds MEDIA_TYPE=2; any other
		// value adds nothing and keeps both types.
		if ( "FILTER_IMAGE_ONLY".equals(imageFilterStr) ) {
			filterClause = " AND MEDIA_TYPE=1"; 
		} else if ( "FILTER_VIDEO_ONLY".equals(imageFilterStr) ) {
			filterClause = " AND MEDIA_TYPE=2"; 
		}

		return db.query("gallery",
				new String[] {
				     "_id"
					,"MEDIA_NAME"
					,"FILE_NAME"
					,"ORG_FILE_PATH"
					,"ORG_MIME_TYPE"
					,"ORG_DATE_TAKEN"
					,"MEDIA_TYPE"
					,"TMP_1"
					,"TMP_2"
					,"FOLDER_ID"
					,"CREATE_DATE"
					
					,"TITLE"
					,"DESC"
					,"SIZE"
					,"LATITUDE"
					,"LONGITUDE"
				}
			, "FOLDER_ID" + "=" + folderId + filterClause
			, null
			, null
			, null
			, sortClause );
	}

    public final void close()
	{
		db.close();
	}


	
	
	/**
	 * Media of a folder, without the sample entries.
	 * @param subFolderId
	 * @return
	 */
	public final Cursor queryVisibleByFolder(final String subFolderId)
	{
		// Rows whose TMP_1 is NULL are dropped too, because NULL != 'sample' is not true in SQL.
		// No ORDER BY is given.
		return db.query("gallery",
							new String[] {
							    "_id"
							    ,"MEDIA_NAME"
							    ,"FILE_NAME"
							    ,"ORG_FILE_PATH"
							    ,"ORG_MIME_TYPE"
							    ,"ORG_DATE_TAKEN"
							    ,"MEDIA_TYPE"
							    ,"TMP_1"
							    ,"TMP_2"
							    ,"FOLDER_ID"
							    ,"CREATE_DATE"
							    
							    ,"TITLE"
							    ,"DESC"
							    ,"SIZE"
							    ,"LATITUDE"
							    ,"LONGITUDE"
							    
							}
					, "FOLDER_ID" + "=" + subFolderId
					 + " AND TMP_1!='sample'"
					 , null
					 , null
					 , null
					 , null);
	}



	/**
	 * 현재 폴더의 이미지 정보만 가져오기
	 */
	public final Cursor queryImagesInFolder(final String folderIdText,final String sortStr)
    {
		
		// Returns only MEDIA_TYPE=1 rows, ordered by the same sort keys as queryFiltered.
		final String sortClause = sortOrderClause(sortStr);

		return db.query("gallery",
			new String[] {
					 "_id"
						,"MEDIA_NAME"
						,"FILE_NAME"
						,"ORG_FILE_PATH"
						,"ORG_MIME_TYPE"
						,"ORG_DATE_TAKEN"
						,"MEDIA_TYPE"
						,"TMP_1"
						,"TMP_2"
						,"FOLDER_ID"
						,"CREATE_DATE"
						
						,"TITLE"
						,"DESC"
						,"SIZE"
						,"LATITUDE"
						,"LONGITUDE"
			}
			, "FOLDER_ID" + "=" + folderIdText 
			+ " AND MEDIA_TYPE=1"
			, null
			, null
			, null
			, sortClause);
    }


    /**
     * Deletes all media records.
     */
    public final boolean clearMedia()
    {
        return db.delete("gallery", null, null) > 0;
    }    


	public final Cursor queryAll()
	{
		return db.query("gallery",
				new String[] {
				     "_id"
				    ,"MEDIA_NAME"
				    ,"FILE_NAME"
				    ,"ORG_FILE_PATH"
				    ,"ORG_MIME_TYPE"
				    ,"ORG_DATE_TAKEN"
				    ,"MEDIA_TYPE"
				    ,"TMP_1"
				    ,"TMP_2"
				    ,"FOLDER_ID"
				    ,"CREATE_DATE"
				    
				    ,"TITLE"
				    ,"DESC"
				    ,"SIZE"
				    ,"LATITUDE"
				    ,"LONGITUDE"

				}
			, null
			, null
			, null
			, null
			, null);
	}

	/**
	 * File name of the most recently added media in a folder.
	 * @param folderId
	 * @return
	 */
	public final String latestFileName(final String folderId)
	{
		// The subquery finds the highest _id in the folder. When the folder has no media it yields
		// NULL, the outer query matches no row, and the method returns an empty string.
		String sql = "select FILE_NAME  from gallery where _id        = (select max(_id) from gallery                  where FOLDER_ID="
		                 +folderId +")";


		String result = "";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			  if(cursor!=null)
			  if(cursor.moveToNext()) {
				   result =  cursor.getString(cursor.getColumnIndex("FILE_NAME")); 
			  }
		 } catch(Exception e) {
			 e.printStackTrace();
		 } finally {
			 cursor.close();
		 }
		 return result;
	}


	public final Cursor queryNonSample()
	{
		return db.query("gallery",
			new String[] {
			      "_id"
				 ,"MEDIA_NAME"
				 ,"FILE_NAME"
				 ,"ORG_FILE_PATH"
				 ,"ORG_MIME_TYPE"
				 ,"ORG_DATE_TAKEN"
				 ,"MEDIA_TYPE"
				 ,"TMP_1"
				 ,"TMP_2"
				 ,"FOLDER_ID"
				 ,"CREATE_DATE"
				    
				 ,"TITLE"
				 ,"DESC"
				 ,"SIZE"
				 ,"LATITUDE"
				 ,"LONGITUDE"
			}
			, "TMP_1!='sample'"
			, null
			, null
			, null
			, null);
	}	

	/**
	 * Returns a raw map holding file_name as a String and media_type as an Integer for the
	 * folder's highest _id. The map is empty when the folder has no media or the query fails.
	 */
	public final HashMap latestFileAndType(final String folderId)
	{
		HashMap result = new HashMap();
		String sql = "select FILE_NAME,MEDIA_TYPE  from gallery where _id        = (select max(_id) from gallery                  where FOLDER_ID="
		               + folderId + ")";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			  if(cursor!=null)
			  if(cursor.moveToNext()) {
				   result.put( "file_name", cursor.getString(cursor.getColumnIndex(
								 "FILE_NAME")) );
				   result.put( "media_type", cursor.getInt(cursor.getColumnIndex(
								 "MEDIA_TYPE")) );
			  }
		 } catch(Exception e) {
			 e.printStackTrace();
		 } finally {
			 cursor.close();
		 }
		 return result;
	}
	
	
	/**
	 * Returns one row per FOLDER_ID present in gallery, with the columns filecnt and FOLDER_ID.
	 * Folders without media have no row, so callers must treat a missing id as 0.
	 */
	public final Cursor countByFolder()
	{
		final String sql = "select count(*) as filecnt,"+"FOLDER_ID"
				+"  from gallery group by "+"FOLDER_ID" ;
		return db.rawQuery(sql, null);
	}	


	/**
	 * folder 별 가장 최근 사진 4장 가져오기
	 * @param subFolderId
	 */
	public final Cursor recentFileNames(final String subFolderId)
	{
		// The lower-case folder_id still matches FOLDER_ID because SQLite column names ignore
		// case. Returns at most four file names, newest _id first, and the caller closes the
		// cursor.
		final String sql =  "select FILE_NAME"
			+"  from gallery where folder_id = "+subFolderId + " order by _id desc limit 4" ;
		return db.rawQuery(sql, null);
	}

}
