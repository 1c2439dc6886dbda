package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

/** What is done to hidden items in an album: unhide, delete, move, share, rotate. */
@RunWith(RobolectricTestRunner.class)
public class AlbumItemActionsTest {
	AlbumMediaStore store;
	FolderActivity folders;
	String album;
	String other;
	File camera;
	GalleryActivity gallery;

	@Before
	public void setUp() throws Exception {
		store = AlbumMediaStore.register();
		folders = openFolders();
		other = addAlbum(folders, "Other");
		album = addAlbum(folders, "Trip");
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		hide(folders, store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_1.jpg"), 60, 40, Color.RED), 1000L), album);
		hide(folders, store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_2.jpg"), 60, 40, Color.GREEN), 2000L), album);
		// the host's disk has room (copies check the free space)
		ShadowStatFs.registerStats(Constants.sdRoot, 100000, 50000, 50000);
		gallery = openAlbum(folders, "Trip");
	}

	/** Position of the item with that vault name in the album's list. */
	private int at(String fileName) {
		for (int i = 0; i < gallery.items.size(); i++) {
			if (fileName.equals(gallery.items.get(i).getFileName())) {
				return i;
			}
		}
		throw new AssertionError("not listed: " + fileName);
	}

	private void select(String... fileNames) throws Exception {
		gallery.findViewById(R.id.btn_edit_mode).performClick();
		for (String name : fileNames) {
			tap(gallery, at(name));
		}
	}

	private void waitForRows(final String albumId, final int count) throws Exception {
		waitFor(new Check() {
			public boolean done() {
				return rows(albumId).size() == count;
			}
		});
	}

	private void assertGone(String fileName) {
		assertFalse(new File(Constants.protectedPath, fileName).exists());
		assertFalse(new File(Constants.thumbnailPath, fileName).exists());
		assertFalse(new File(Constants.squareThumbnailPath, fileName).exists());
	}

	@Test
	public void unhideOneThenSelected() throws Exception {
		File one = new File(camera, "IMG_1.jpg");
		assertTrue(new File(Constants.thumbnailPath, "IMG_1.glk").isFile());
		longPress(gallery, at("IMG_1.glk"));
		pickItem(0);
		waitForRows(album, 2);
		assertTrue(one.isFile());
		assertEquals(1, store.count("images", one.getAbsolutePath()));
		assertGone("IMG_1.glk");
		assertEquals(2, gallery.items.size());

		// selected items: the original folder is gone, so the file is put back where the code recreates it
		new File(camera, "IMG_2.jpg").delete();
		camera.delete();
		select("IMG_2.glk");
		gallery.findViewById(R.id.btn_unhide).performClick();
		settle();
		press(DialogInterface.BUTTON_POSITIVE);
		waitForRows(album, 1);
		assertTrue(new File(camera, "IMG_2.jpg").isFile());
		assertGone("IMG_2.glk");
	}

	@Test
	public void unhideToTheSdCardKeepsTheItemWhenTheCopyFails() throws Exception {
		File sd = new File(Environment.getExternalStorageDirectory(), "extSdCard");
		hide(folders, store.addImage(AlbumMediaStore.writeJpeg(new File(sd, "IMG_9.jpg"), 60, 40, Color.RED), 3000L), album);
		int before = rows(album).size();
		// the vault entry cannot be read as a file
		File vault = new File(Constants.protectedPath, "IMG_9.glk");
		vault.delete();
		vault.mkdir();
		for (MediaItem item : rows(album)) {
			if ("IMG_9.glk".equals(item.getFileName())) {
				try {
					GalleryLockUtils.moveMediaToOrigin(gallery, item, null);
				} catch (Exception expected) {
				}
			}
		}
		assertEquals(before, rows(album).size());
	}

	@Test
	public void unhideKeepsTheMovedFileWhenTheMediaStoreFails() throws Exception {
		store.db.close();
		try {
			GalleryLockUtils.moveMediaToOrigin(gallery, gallery.items.get(at("IMG_1.glk")), null);
		} catch (Exception expected) {
		}
		assertTrue(new File(camera, "IMG_1.jpg").isFile());
	}

	@Test
	public void deleteOneThenSelected() throws Exception {
		longPress(gallery, at("IMG_1.glk"));
		pickItem(2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, rows(album).size());
		assertGone("IMG_1.glk");
		assertFalse(new File(camera, "IMG_1.jpg").exists());

		select("IMG_2.glk");
		gallery.findViewById(R.id.btn_more).performClick();
		settle();
		gallery.morePopup.getContentView().findViewById(R.id.btn_delete).performClick();
		settle();
		press(DialogInterface.BUTTON_POSITIVE);
		waitForRows(album, 1);
		assertGone("IMG_2.glk");
		assertEquals(1, gallery.items.size());
	}

	@Test
	public void moveOneThenSelectedToTheAlbumShownChecked() throws Exception {
		// a pick in dialog 24 that is cancelled is not the target of dialog 22 ("Other" comes first)
		select("IMG_2.glk");
		gallery.findViewById(R.id.btn_show).performClick();
		settle();
		pickItem(1);
		press(DialogInterface.BUTTON_NEGATIVE);
		gallery.findViewById(R.id.btn_edit_mode).performClick();
		longPress(gallery, at("IMG_1.glk"));
		pickItem(3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("IMG_1.glk", rows(other).get(0).getFileName());
		assertFalse(gallery.isFinishing());

		select("IMG_2.glk");
		gallery.findViewById(R.id.btn_show).performClick();
		settle();
		press(DialogInterface.BUTTON_POSITIVE);
		waitForRows(other, 3);
		assertEquals(1, gallery.items.size());
		assertTrue(new File(Constants.protectedPath, "IMG_2.glk").isFile());
	}

	@Test
	public void shareSendsTheRealFile() throws Exception {
		longPress(gallery, at("IMG_1.glk"));
		pickItem(4);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("IMG_1.jpg", shared.getName());
		assertEquals(new File(Constants.protectedPath, "IMG_1.glk").length(), shared.length());

		select("IMG_1.glk", "IMG_2.glk");
		gallery.findViewById(R.id.btn_share).performClick();
		waitFor(new Check() {
			public boolean done() {
				return shadowOf(gallery).peekNextStartedActivity() != null;
			}
		});
		Intent many = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, many.getAction());
		ArrayList<Uri> streams = many.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, streams.size());
		for (Uri uri : streams) {
			assertTrue(new File(uri.getPath()).isFile());
		}
	}

	@Test
	public void rotateTurnsTheStoredImageAndRemakesThumbnails() throws Exception {
		File vault = new File(Constants.protectedPath, "IMG_1.glk");
		File thumb = new File(Constants.thumbnailPath, "IMG_1.glk");
		thumb.delete();
		select("IMG_1.glk");
		gallery.findViewById(R.id.btn_more).performClick();
		settle();
		gallery.morePopup.getContentView().findViewById(R.id.btn_rotate_right).performClick();
		waitFor(new Check() {
			public boolean done() {
				return new File(Constants.thumbnailPath, "IMG_1.glk").isFile();
			}
		});
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
				new ExifInterface(vault.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

		gallery.morePopup.getContentView().findViewById(R.id.btn_rotate_left).performClick();
		waitFor(new Check() {
			public boolean done() throws Exception {
				return new ExifInterface(new File(Constants.protectedPath, "IMG_1.glk").getPath())
						.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) == ExifInterface.ORIENTATION_NORMAL;
			}
		});
	}

	@Test
	public void renameTakesAHangulSyllableNearTheEndOfTheBlock() throws Exception {
		longPress(gallery, at("IMG_1.glk"));
		pickItem(1);
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_gallery_name);
		name.setText("\ud798"); // U+D798; the syllable block ends at U+D7A3
		assertEquals("\ud798", name.getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(Constants.protectedPath, "\ud798.glk").isFile());
	}
}
