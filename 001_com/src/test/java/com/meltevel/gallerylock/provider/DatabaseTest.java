package com.meltevel.gallerylock.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.FileRecordConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** medialock.db through the app's own calls: an album row and a hidden file's row written and read back. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void folderAndMediaRowsRoundTrip() {
		Context context = RuntimeEnvironment.getApplication();
		FolderDatabase folders = new FolderDatabase(context);
		folders.open();
		FolderItem folder = new FolderItem();
		folder.setName("Trip");
		folders.insertFolder(folder);
		String folderId = folders.findFolderId("Trip");
		folders.close();

		GalleryDatabase media = new GalleryDatabase(context);
		media.open();
		MediaItem item = new MediaItem();
		item.setFileName("IMG_1.glk");
		item.setOrgFilePath("/sdcard/DCIM/Camera/IMG_1.jpg");
		item.setOrgMimeType("image/jpeg");
		item.setOrgDateTaken("1700000000000");
		item.setMediaType(1);
		item.setFolderId(folderId);
		media.insertMedia(item);
		ArrayList rows = FileRecordConverter.toMediaItems(media.queryByFolder(folderId));
		media.close();

		assertEquals(1, rows.size());
		MediaItem row = (MediaItem) rows.get(0);
		assertEquals("IMG_1.glk", row.getFileName());
		assertEquals("/sdcard/DCIM/Camera/IMG_1.jpg", row.getOrgFilePath());
		assertEquals("1700000000000", row.getDateTaken());
		assertEquals(1, row.getMediaType());
		assertEquals(folderId, row.getFolderId());
	}
}
