package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.graphics.Color;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Files coming back into the app: import from the lite app. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRecoveryTest {
	AlbumMediaStore store;

	@Before
	public void setUp() {
		store = AlbumMediaStore.register();
	}

	@Test
	public void liteImportBringsAlbumsAndFiles() throws Exception {
		FolderActivity first = openFolders();
		addAlbum(first, "Trip");
		// the lite app shares the vault folder and exports its albums and rows
		AlbumMediaStore.writeJpeg(new File(Constants.protectedPath, "LITE_1.glk"), 40, 30, Color.RED);
		AlbumMediaStore.writeJpeg(new File(Constants.protectedPath, "sample_1.glk"), 4, 4, Color.RED);
		AlbumLiteApp.install();
		AlbumLiteApp.folders.add(new Object[] {"5", "Trip", 2});
		AlbumLiteApp.media.add(new Object[] {"LITE_1.glk", "/sdcard/DCIM/LITE_1.jpg", "image/jpeg", 1, "5", ""});
		AlbumLiteApp.media.add(new Object[] {"sample_1.glk", "", "image/jpeg", 1, "5", "sample"});

		final FolderActivity activity = openFolders();
		final String question = activity.getString(R.string.dialog_import_msg).replaceAll("@", "1");
		waitFor(new Check() {
			public boolean done() {
				return importDialog(question) != null;
			}
		});
		importDialog(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Check() {
			public boolean done() {
				return albumId(activity, "Trip__Lite") != null;
			}
		});
		String lite = albumId(activity, "Trip__Lite");
		assertEquals(2, rows(lite).size());
		MediaItem item = rows(lite).get(1);
		assertEquals("LITE_1.glk", item.getFileName());
		assertEquals("/sdcard/DCIM/LITE_1.jpg", item.getOrgFilePath());
		assertTrue(new File(Constants.thumbnailPath, "LITE_1.glk").isFile());
		assertTrue(AlbumLiteApp.media.isEmpty());
		assertTrue(new SettingsStore(activity).isImportNeverShown());
	}

	private static android.app.AlertDialog importDialog(String message) {
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
					&& message.equals(String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
				return (android.app.AlertDialog) dialog;
			}
		}
		return null;
	}
}
