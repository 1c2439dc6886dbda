package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.meltevel.gallerylock.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's providers: the folder and media dumps the lite import reads, and the file provider. */
@RunWith(RobolectricTestRunner.class)
public class AlbumProvidersTest {

	@Test
	public void folderAndMediaProvidersDumpTheTablesAndMediaDeleteClearsIt() throws Exception {
		AlbumMediaStore store = AlbumMediaStore.register();
		FolderActivity activity = openFolders();
		String album = addAlbum(activity, "Trip");
		hide(activity, store.addImage(AlbumMediaStore.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_1.jpg"), 4, 4, Color.RED), 1L), album);
		ContentResolver resolver = activity.getContentResolver();

		Cursor folders = resolver.query(Uri.parse("content://com.meltevel.gallerylock.provider.folder"), null, null, null, null);
		assertEquals(1, folders.getCount());
		folders.moveToFirst();
		assertEquals("Trip", folders.getString(folders.getColumnIndex("FOLDER_NAME")));
		folders.close();

		Uri mediaUri = Uri.parse("content://com.meltevel.gallerylock.provider.media");
		Cursor media = resolver.query(mediaUri, null, null, null, null);
		assertEquals(2, media.getCount());
		media.close();
		resolver.delete(mediaUri, null, null);
		assertTrue(rows(album).isEmpty());
	}

	@Test
	public void galleryLockProviderDescribesTheFile() throws Exception {
		File file = AlbumMediaStore.writeJpeg(new File(Environment.getExternalStorageDirectory(), "a/IMG_1.glk"), 4, 4, Color.RED);
		Uri uri = Uri.parse(Constants.galleryLockUri + file.getAbsolutePath() + "#image/jpeg");
		ContentResolver resolver = AlbumMediaStore.app().getContentResolver();
		Cursor cursor = resolver.query(uri, null, null, null, null);
		assertNotNull(cursor);
		assertTrue(cursor.moveToFirst());
		assertEquals("IMG_1.glk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		cursor.close();
	}
}
