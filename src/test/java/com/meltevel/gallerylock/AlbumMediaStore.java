package com.meltevel.gallerylock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's media store for the tests (Robolectric has none): images, videos and files in SQLite
 * tables, answering the "media" authority as the device's provider does for the calls the app makes.
 */
public class AlbumMediaStore extends ContentProvider {
	static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT,"
			+ " datetaken INTEGER, mime_type TEXT, title TEXT, description TEXT, _size INTEGER, picasa_id TEXT,"
			+ " latitude TEXT, longitude TEXT)";
	SQLiteDatabase db;

	/** Registers a fresh store for the "media" authority, on mounted external storage. */
	static AlbumMediaStore register() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Robolectric.setupContentProvider(AlbumMediaStore.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images " + COLUMNS);
		db.execSQL("CREATE TABLE video " + COLUMNS);
		db.execSQL("CREATE TABLE file " + COLUMNS);
		return true;
	}

	private static String table(Uri uri) {
		// content://media/external/images/media[/id], .../video/media[/id], .../file[/id]
		return uri.getPathSegments().get(1);
	}

	private static String selection(Uri uri, String selection) {
		String last = uri.getLastPathSegment();
		if (last.matches("\\d+")) {
			return "_id=" + last + (selection == null ? "" : " AND (" + selection + ")");
		}
		return selection;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table(uri), projection, selection(uri, selection), args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection(uri, selection), args);
	}

	/**
	 * The scan the system asks for when an app targeting below R hands the camera a file:// output:
	 * the file gets a row in files, and its content Uri goes to the camera instead.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put("_data", arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Files.getContentUri("external"), values));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor c = query(uri, new String[] {"_data"}, null, null, null);
		c.moveToFirst();
		File file = new File(c.getString(0));
		c.close();
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	/** What the media scanner does for a new photo: the file's row in images, its folder as bucket. */
	Uri addImage(File file, long dateTaken) {
		return add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/jpeg", dateTaken);
	}

	Uri addVideo(File file, long dateTaken) {
		return add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4", dateTaken);
	}

	private Uri add(Uri uri, File file, String mime, long dateTaken) {
		ContentValues values = new ContentValues();
		values.put("_data", file.getAbsolutePath());
		values.put("bucket_display_name", file.getParentFile().getName());
		values.put("datetaken", dateTaken);
		values.put("mime_type", mime);
		values.put("title", file.getName().substring(0, file.getName().lastIndexOf('.')));
		values.put("_size", file.length());
		return insert(uri, values);
	}

	/** Number of rows of a table whose _data is the given path. */
	int count(String table, String path) {
		Cursor c = db.query(table, null, "_data=?", new String[] {path}, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** A small JPEG of one colour, w x h. */
	static File writeJpeg(File file, int w, int h, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Bytes standing for a video file (the app only moves and names it). */
	static File writeVideo(File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		out.close();
		return file;
	}

	static Context app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}
}
