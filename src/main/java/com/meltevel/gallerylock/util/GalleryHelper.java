package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.meltevel.gallerylock.model.FileRecord;
import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.provider.AlbumDatabase;
import com.meltevel.gallerylock.service.AlbumService;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Helpers for reading gallery media from the Android MediaStore and the
 * album database.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class GalleryHelper {

    /**
     * Given a {@link Activity} instance and a Handler instance, copy items from
     * the Android MediaStore and insert the results into the in-house gallery.
     * Additionally update the {@link Handler} instance provided with progress
     * update messages.
     * 
     * @param activity {@link Activity} instance to use as a context object.
     * @param filesToMove collection of {@link FileRecord} items to add.
     * @param bucket the bucket name of the Android Gallery to add.
     * @param handler handler instance to receive progress update messages.
     * @return number of items migrated.
     */
    public static int copyItemsWithProgress(Activity activity, ArrayList<FileRecord> filesToMove,
            String bucket, Handler handler) {
        // Progress messages to the handler: what 0 carries the item total, what 1 the number of
        // items handled so far, what 2 marks the end.
        ArrayList<FileRecord> origList = filesToMove;
        // An empty list sends no start message, but still sends the final what 2 message.
        if (origList.size() != 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = origList.size();
            handler.sendMessage(msg);
        }
        int curCount = 0;
        int itemsCopied = 0;
        Iterator it = origList.iterator();
        while (it.hasNext()) {
            // Thread.interrupted() clears the interrupt flag, so the loop sees a cancel request
            // only once.
            Thread.currentThread();
            if (Thread.interrupted()) {
                if (handler != null) {
                    // Cancelling sends a delayed what 2 here and another what 2 after the loop.
                    handler.sendEmptyMessageDelayed(2, 100L);
                }
                break;
            }
            // The title holds the MediaStore _id as produced by loadBucketMedia. A non-numeric
            // title throws inside the try, so that item is skipped and not counted.
            FileRecord curItem = (FileRecord) it.next();
            try {
                // The display path prefix chooses between the image and video content URIs.
                if (curItem.getDisplayPath().startsWith("image")) {
                    Uri tmpUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new Long(curItem.getTitle()));
                    Intent intent = new Intent();
                    intent.setData(tmpUri);
                    GalleryLockUtils.moveImageIntoVault(activity, intent, bucket, true, handler,
                            true);
                } else if (curItem.getDisplayPath().startsWith("video")) {
                    Uri tmpUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new Long(curItem.getTitle()));
                    Intent intent = new Intent();
                    intent.setData(tmpUri);
                    GalleryLockUtils.moveVideoIntoVault(activity, intent, bucket, true, handler,
                            true);
                }
                // Counts every item that threw nothing, including one whose display path matches
                // neither prefix.
                itemsCopied++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Progress advances for failed items too, so the last what 1 value equals the number
            // of items visited.
            if (handler != null) {
                Message msg = new Message();
                msg.what = 1;
                curCount++;
                msg.obj = curCount;
                handler.sendMessageDelayed(msg, 100L);
            }
        }
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
        return itemsCopied;
    }

    /**
     * Search the Android MediaStore for images and videos in the bucket with
     * the given display name and return the existing, non-empty ones sorted
     * as a {@link List} of {@link FileRecord} instances.
     * 
     * @param con context instance to access content resolver.
     * @param query display name of a gallery bucket/album.
     * @return {@link List} of {@link FileRecord} instances.
     */
    public static ArrayList<FileRecord> loadBucketMedia(Context con, String query) {
        // Images come first and videos after, then the whole list is sorted. An exception leaves
        // the items gathered so far, unsorted if it happens before the sort.
        ArrayList<FileRecord> mediaList = new ArrayList<FileRecord>();
        Cursor mCursor = null;
        try {
            // The projection is one comma-joined string, so the provider receives all four columns
            // as a single expression.
            mCursor = con.getContentResolver().query(Constants.defaultImageUri,
                    new String[] {
                            "_id, bucket_display_name, _data, datetaken"
                    }, "bucket_display_name=?", new String[] {
                        query
                }, null);
            while (mCursor != null && mCursor.moveToNext()) {
                String imgId = mCursor.getString(mCursor.getColumnIndex("_id"));
                String path = mCursor.getString(mCursor.getColumnIndex("_data"));
                long dateAdded = mCursor.getLong(mCursor.getColumnIndex("datetaken"));
                FileRecord tmpItem = new FileRecord();
                tmpItem.setTitle(imgId);
                // The path field holds the hashed key, and the owner field holds the real file
                // path.
                tmpItem.setPath(GalleryLockUtils.getMimeType(path));
                tmpItem.setOwner(path);
                // The size field carries the datetaken value, not a byte count.
                tmpItem.setSize(dateAdded);
                File imgFile = new File(path);
                // Missing or zero-length files are left out, even though the MediaStore still
                // lists them.
                if (imgFile.exists() && imgFile.length() != 0) {
                    mediaList.add(tmpItem);
                }
            }
            // The image cursor is closed before mCursor is reassigned to the video cursor.
            if (mCursor != null)
                mCursor.close();
            mCursor = con.getContentResolver().query(Constants.videoContentUri,
                    new String[] {
                            "_id, bucket_display_name, _data, datetaken"
                    }, "bucket_display_name=?", new String[] {
                        query
                }, null);
            while (mCursor != null && mCursor.moveToNext()) {
                String imgId = mCursor.getString(mCursor.getColumnIndex("_id"));
                String path = mCursor.getString(mCursor.getColumnIndex("_data"));
                long dateAdded = mCursor.getLong(mCursor.getColumnIndex("datetaken"));
                FileRecord imgItem = new FileRecord();
                imgItem.setTitle(imgId);
                imgItem.setPath(GalleryLockUtils.getMimeType(path));
                imgItem.setOwner(path);
                imgItem.setSize(dateAdded);
                File imgFile = new File(path);
                if (imgFile.exists() && imgFile.length() != 0) {
                    mediaList.add(imgItem);
                }
            }
            Collections.sort(mediaList, new ItemDateComparator());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mCursor != null)
                    mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mediaList;
    }
    
    /**
     * Find images and videos and group them by bucket display name. The first
     * file seen in a bucket creates a new {@link FolderRecord}, later ones
     * increase its count. The description is set to the most recently taken
     * picture or video of the bucket. The album table is then rebuilt from
     * the collected buckets.
     * 
     * @param con context instance for content resolver and database access.
     */
    public static void collectBuckets(Context con) {
        HashMap<String, FolderRecord> bucketMap = new HashMap<String, FolderRecord>();
        LinkedList<FolderRecord> origList = new LinkedList<FolderRecord>();
        
        // find buckets of images and videos
        collectBucketsFromUri(con, Constants.defaultImageUri, bucketMap);
        collectBucketsFromUri(con, Constants.videoContentUri, bucketMap);
        
        // HashMap order is unspecified, so apart from the camera bucket the album order may differ
        // between runs.
        for (String key : bucketMap.keySet()) {
            FolderRecord folderItem = bucketMap.get(key);
            // The match ignores case, so "Camera" and "CAMERA" also go first.
            if ("camera".equals(folderItem.getTitle().toLowerCase())) {
                // keep camera bucket at top
                origList.addFirst(folderItem);
            } else {
                origList.add(folderItem);
            }
        }
        
        AlbumDatabase adb = new AlbumDatabase(con);
        
        try {
            adb.open();
            // clear folder table to ready for load
            adb.clearAlbums();
            adb.close();
            for (FolderRecord tmpFolder : origList) {
                adb.open();
                adb.insertAlbum(tmpFolder);
                adb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                adb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private static void collectBucketsFromUri(Context con, Uri uri, HashMap<String, FolderRecord> bucketMap) {
        Cursor mCursor = null;
        try {
            // Images and videos share bucketMap, so a bucket holding both gets a single record
            // whose count covers both types.
            mCursor = con.getContentResolver().query(uri,
                    new String[] {"bucket_display_name, _data"},
                    null, null, null);
            while (mCursor != null && mCursor.moveToNext()) {
                String bucketName = mCursor.getString(mCursor.getColumnIndex("bucket_display_name"));
                String thumbPath = mCursor.getString(mCursor.getColumnIndex("_data"));
                File thumbFile = new File(thumbPath);
                // Only existing, non-empty files are counted or can create a bucket.
                if(thumbFile.exists() && thumbFile.length() != 0){
                    if (!bucketMap.containsKey(bucketName)) {
                        FolderRecord tmpItem = new FolderRecord();
                        tmpItem.setName(bucketName);
                        // The bucket path comes from whichever file the cursor returns first.
                        tmpItem.setPath(FormatUtils.getParentPath(thumbPath));
                        tmpItem.setCount(1);
                        // This is a reference comparison. It matches only when the caller passes
                        // the Constants field itself, as collectBuckets does.
                        if (uri == Constants.defaultImageUri) {
                            Cursor imageCursor = con.getContentResolver().query(uri,
                                    null, "bucket_display_name=?",
                                    new String[]{bucketName}, "datetaken DESC");
                            // The description is the newest file by datetaken. Because images are
                            // scanned first, a mixed bucket keeps an image as its description.
                            if (imageCursor != null && imageCursor.moveToNext()) {
                                tmpItem.setDescription(imageCursor.getString(
                                        imageCursor.getColumnIndex("_data")));
                            }
                            if (imageCursor != null)
                                imageCursor.close();
                        } else if (uri == Constants.videoContentUri) {
                            Cursor imageCursor = con.getContentResolver().query(uri,
                                    null, "bucket_display_name=?",
                                    new String[]{bucketName}, "datetaken DESC");
                            if (imageCursor != null && imageCursor.moveToNext()) {
                                tmpItem.setDescription(imageCursor.getString(
                                        imageCursor.getColumnIndex("_data")));
                            }
                            if (imageCursor != null)
                                imageCursor.close();
                        }
                        bucketMap.put(bucketName,tmpItem);
                    } else {
                        FolderRecord folderItem = bucketMap.get(bucketName);
                        folderItem.setCount(folderItem.getCount() + 1);
                    }
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                try {
                    mCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Load a list of buckets/albums from the in-house gallery.
     * 
     * @param con context instance for database activity.
     * @return a {@link List} of {@link FolderRecord} objects.
     */
    public static ArrayList<FolderRecord> loadAlbumList(Context con) {
        // Returns null, not an empty list, when opening or querying the database fails.
        ArrayList<FolderRecord> folderList = null; 
        AlbumDatabase adb = new AlbumDatabase(con);
        try{
            adb.open();
            folderList = FileRecordConverter.toFolderRecords(adb.queryAlbums());
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                // Errors on close are ignored.
                adb.close();
            }catch(Exception e){
            }
        }
        return folderList;
    }
    
    /**
     * Load a list of all images and videos from the Android MediaStore.
     * 
     * @param con context instance to access content resolver.
     * @return a {@link List} of {@link FileRecord} objects.
     */
    public static ArrayList<FileRecord> loadAllMedia(Context con) {
        ArrayList<FileRecord> mediaList = new ArrayList<FileRecord>();
        Cursor mCursor = null;
        try {
            // Unlike loadBucketMedia, this does not check that the file exists or is non-empty.
            mCursor = con.getContentResolver().query(Constants.defaultImageUri,
                    new String[] {"_id, bucket_display_name, _data"},
                    null, null, null);
            while (mCursor != null && mCursor.moveToNext()) {
                String imgId = mCursor.getString(mCursor.getColumnIndex("_id"));
                String path = mCursor.getString(mCursor.getColumnIndex("_data"));
                FileRecord imgItem = new FileRecord();
                imgItem.setTitle(imgId);
                imgItem.setPath(GalleryLockUtils.getMimeType(path));
                imgItem.setOwner(path);
                mediaList.add(imgItem);
            }
            if (mCursor != null)
                mCursor.close();
            mCursor = con.getContentResolver().query(Constants.videoContentUri,
                    new String[] {"_id, bucket_display_name, _data"},
                    null, null, null);
            while (mCursor != null && mCursor.moveToNext()) {
                String imgId = mCursor.getString(mCursor.getColumnIndex("_id"));
                String path = mCursor.getString(mCursor.getColumnIndex("_data"));
                FileRecord imgItem = new FileRecord();
                imgItem.setTitle(imgId);
                imgItem.setPath(GalleryLockUtils.getMimeType(path));
                imgItem.setOwner(path);
                mediaList.add(imgItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are logged and rethrown, so callers never get a partial list.
            throw e;
        } finally {
            try {
                if (mCursor != null)
                    mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mediaList;
    }
    
    /**
     * Start the cleanup task in a background thread if at least a day has
     * passed since the time stored in the preferences.
     * 
     * @param context {@link Context} instance for the preferences.
     */
    public static void scheduleTrashCleanup(Context context) {
        SettingsStore settings = new SettingsStore(context);
        long scheduledTime = settings.prefs.getLong("tmp_tobedelete15", 0L);
        // One day is 24*60*60*1000 = 86,400,000 ms. A stored value of 0 means the task runs at
        // once.
        if ((scheduledTime + (24 * 60 * 60 * 1000)) <= System.currentTimeMillis()) {
            String tokenKey = Constants.albumThumbnailPath;
            // The task runs on its own thread and is not joined. This method does not update the
            // stored time.
            Thread t = new Thread(new ThumbnailCleanupTask(tokenKey, context, settings));
            t.start();
        }
    }

    /**
     * Start the {@link AlbumService}.
     * 
     * @param context {@link Context} object.
     */
    public static void startAlbumService(Context context) {
        Intent intent = new Intent(context, AlbumService.class);
        context.startService(intent);
    }
    
    public static void backupFile(Context context, String path) throws FileNotFoundException {
        // The backup name is the base name plus ".glk".
        String fileName = FormatUtils.getFileBaseName(path) + ".glk";
        String prefix = GalleryLockUtils.getMimeType(path);
        // A null key saves nothing. Any key not starting with "image" is saved as type 2.
        if(prefix != null){
            if(prefix.startsWith("image")){
                ImageUtils.saveThumbnail(context, path, fileName, 1);
            }else{
                ImageUtils.saveThumbnail(context, path, fileName, 2);
            }
        }
    }
}
