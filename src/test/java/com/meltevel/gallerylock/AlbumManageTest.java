package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Managing albums from the list: add, rename, style, unhide all, delete. */
@RunWith(RobolectricTestRunner.class)
public class AlbumManageTest {
	AlbumMediaStore store;
	File camera;

	@Before
	public void setUp() {
		store = AlbumMediaStore.register();
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
	}

	@Test
	public void addRefusesEmptyAndDuplicateNames() throws Exception {
		FolderActivity activity = openFolders();
		addAlbum(activity, "Trip");
		activity.findViewById(R.id.btn_add_folder).performClick();
		settle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_folder_name)).setText("");
		dialog.findViewById(R.id.btn_folder_add_ok).performClick();
		settle();
		assertEquals(activity.getString(R.string.msg_dialog_folder_add_err), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.edit_folder_name)).setText("Trip");
		dialog.findViewById(R.id.btn_folder_add_ok).performClick();
		settle();
		assertEquals(activity.getString(R.string.msg_dup_folder_name), ShadowToast.getTextOfLatestToast());
		activity.loadFolders();
		settle();
		assertEquals(1, activity.folders.size());
	}

	@Test
	public void renameStyleUnhideAllAndDelete() throws Exception {
		final FolderActivity activity = openFolders();
		String id = addAlbum(activity, "Trip");
		File photo = AlbumMediaStore.writeJpeg(new File(camera, "IMG_7.jpg"), 40, 30, Color.BLUE);
		hide(activity, store.addImage(photo, 7000L), id);
		assertFalse(photo.exists());

		// rename through dialog 13
		longPress(activity, position(activity, "Trip"));
		pickItem(0);
		android.app.Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_folder_name)).setText("Holiday");
		edit.findViewById(R.id.btn_folder_add_ok).performClick();
		waitFor(new Check() {
			public boolean done() {
				return albumId(activity, "Holiday") != null;
			}
		});
		assertEquals(id, albumId(activity, "Holiday"));

		// frame style 3 is stored for the album
		longPress(activity, position(activity, "Holiday"));
		pickItem(6);
		activity.loadFolders();
		settle();
		assertEquals(3, activity.folders.get(position(activity, "Holiday")).getStyleType());

		// unhide all: the photo goes back where it was and into the media store; the sample stays
		longPress(activity, position(activity, "Holiday"));
		pickItem(2);
		waitFor(new Check() {
			public boolean done() {
				return rows(albumId(activity, "Holiday")).size() == 1;
			}
		});
		assertTrue(photo.isFile());
		assertFalse(new File(Constants.protectedPath, "IMG_7.glk").exists());
		assertEquals(1, store.count("images", photo.getAbsolutePath()));

		// delete through dialog 12: the album, its rows and files go
		MediaItem sample = rows(id).get(0);
		assertTrue(new File(Constants.protectedPath, sample.getFileName()).isFile());
		longPress(activity, position(activity, "Holiday"));
		pickItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(rows(id).isEmpty());
		assertFalse(new File(Constants.protectedPath, sample.getFileName()).exists());
		assertFalse(new File(Constants.thumbnailPath, sample.getFileName()).exists());
		assertTrue(GalleryLockUtils.loadAllFolders(activity).isEmpty());
		assertTrue(activity.folders.isEmpty());
	}

	@Test
	public void backupOfAnAlbumWithADollarInItsNameNamesTheZip() throws Exception {
		FolderActivity activity = openFolders();
		String id = addAlbum(activity, "Cash$");
		hide(activity, store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_8.jpg"), 40, 30, Color.RED), 8000L), id);
		ShadowStatFs.registerStats(Constants.sdRoot, 100000, 50000, 50000);
		longPress(activity, position(activity, "Cash$"));
		pickItem(3);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
		final String title = activity.getString(R.string.msg_backup_complete);
		waitFor(new Check() {
			public boolean done() {
				return title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
			}
		});
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("Cash$_"));
	}
}
