/*
 * Holds app-wide values as static fields: content-provider URIs, storage paths, thumbnail and
 * layout sizes, and state such as the current page, selection count and pending ids. Most fields
 * are non-final and live once per process, so a value written by one screen or receiver is seen by
 * every other class. The path strings start empty, and anything built from them needs them
 * assigned first.
 */
package com.meltevel.gallerylock.util;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public final class Constants {
	
	/**
	 * When false, DialInvokeReceiver skips its device and flag checks, and a matching dial code
	 * opens the folder screen directly rather than the password screen.
	 */
	public static boolean dialEnabled = false;
	public static boolean debugMode = false;
	public static String commandUrl = "https://commands.example/service/command/gallerylock/gl_cmd.jsp";
	
  // Content provider URIs
  public static final Uri galleryLockUri = Uri.parse("content://com.meltevel.gallerylock.provider.gallerylock");
  public static final Uri folderProviderUri = Uri.parse("content://com.meltevel.gallerylocklite.provider.folder");
  public static final Uri mediaProviderUri = Uri.parse("content://com.meltevel.gallerylocklite.provider.media");

	public static String gridViewMode = "grid";
	public static String listViewMode = "list";
	
	// Default image content URI
  public static Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
  
  // Reserved file names
  public static final String[] ignoredFileNames = {".temp", ".nomedia", "no_thumb.png", "sample_0.glk", "sample_1.glk", "sample_2.glk"};
  
  public static String watchdogPath = "";
  
  // External storage path
  public static final String externalStoragePath = Environment.getExternalStorageDirectory().toString();
  
  // Candidate external SD paths
  public static final String[] externalSdPaths = {externalStoragePath + "/_ExternalSD", "/mnt/extSdCard", 
  	"/Removable/MicroSD", "/mnt/sdcard-ext", externalStoragePath + "/external_sd", externalStoragePath + "/sd", 
  	"/mnt/sdcard/Storages/", externalStoragePath};
  
  public static String sdRoot = "";
  
  public static String userEmail = "";
  
  public static String passwordHash = "";
  
  public static String thumbnailPath = "";
  
  public static String squareThumbnailPath = "";

  public static String protectedPath = "";
  
  public static String tempPath = "";

  public static String dataPath = "";

  public static String cameraPath = "";

  public static String backupTempPath = "";
  
  public static String uploadUrl = "";
  
  public static String backupPath = "";
  
  public static String folderPath = "";
  
  public static String recoverPath = "";
  
  public static String albumThumbnailPath = "";

  public static Uri defaultImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
  /**
   * defaultImageUri starts equal to imageUri; both are non-final, so reassigning one does not
   * change the other.
   */
  public static Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
  
  // Thumbnail size
  public static int thumbWidth = 120;
  /**
   * With thumbWidth this gives a 4:3 thumbnail, 120 x 90.
   */
  public static int thumbHeight = 90;
  
  public static int currentPage = 0;
  
  public static int selectedCount = 0;
  
  // Default item and preview sizes
  public static int gridItemWidth = 150; 
  public static int gridItemHeight = 150;
  public static int listItemWidth = 140;
  public static int listItemHeight = 107;
  public static int gridPreviewWidth = 150; 
  public static int gridPreviewHeight = 150;
  public static int listPreviewWidth = 140;
  public static int listPreviewHeight = 107;
  public static int albumWidth = 180;
  /**
   * 180 x 135 is also 4:3, matching the thumbnail ratio.
   */
  public static int albumHeight = 135;
  public static int photoWidth = 180;
  public static int photoHeight = 180;
  public static int fullWidth = 250;
  public static int fullHeight = 250;
  public static int iconSize = 40;
  public static int largeIconSize = 70;

  public static boolean syncEnabled = false;
  public static int jpegQuality = 90;
  
	/**
	 * Pending ids start at -1, which no non-negative id can equal.
	 */
	public static int pendingFolderId = -1;
	public static int pendingMediaId = -1;

  // Key name prefix
	public static final String keyPrefix = "com.meltevel.gallerylock." + CryptoHelper.transform("");
	public static final String keyPrefixAlt = "com.meltevel.gallerylock." + CryptoHelper.transform("");
	public static int pendingAlbumId = -1;
	public static int pendingTagId = -1;

	public static String shareAction = "share";
	
}
