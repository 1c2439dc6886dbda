package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Getting files into an album: from the phone's gallery, by sharing, from the camera. */
@RunWith(RobolectricTestRunner.class)
public class AlbumHideTest {
	AlbumMediaStore store;
	File dcim;

	@Before
	public void setUp() {
		store = AlbumMediaStore.register();
		dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
	}

	private MediaItem row(String albumId, String fileName) {
		for (MediaItem item : rows(albumId)) {
			if (fileName.equals(item.getFileName())) {
				return item;
			}
		}
		throw new AssertionError("no row " + fileName);
	}

	/** The vault file, both thumbnails and the row of a hidden file; the original and its media row gone. */
	private void assertHidden(String albumId, File original, String vaultName, int type, String table) {
		assertTrue(new File(Constants.protectedPath, vaultName).isFile());
		assertTrue(new File(Constants.thumbnailPath, vaultName).isFile());
		assertTrue(new File(Constants.squareThumbnailPath, vaultName).isFile());
		MediaItem item = row(albumId, vaultName);
		assertEquals(original.getAbsolutePath(), item.getOrgFilePath());
		assertEquals(type, item.getMediaType());
		assertFalse(original.exists());
		assertEquals(0, store.count(table, original.getAbsolutePath()));
	}

	@Test
	public void chooserHidesPicturesAndVideosOfTheDeviceAlbums() throws Exception {
		File camera = new File(dcim, "Camera");
		File shots = new File(dcim, "Screenshots");
		store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_1.jpg"), 40, 30, Color.RED), 1000L);
		store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_2.jpg"), 40, 30, Color.RED), 2000L);
		store.addImage(AlbumMediaStore.writeJpeg(new File(shots, "SHOT_1.jpg"), 40, 30, Color.RED), 3000L);
		store.addVideo(AlbumMediaStore.writeVideo(new File(shots, "VID_1.mp4")), 4000L);
		// the name clash with an already hidden file gets a time suffix
		final FolderActivity folders = openFolders();
		runAlbumService();
		String album = addAlbum(folders, "Trip");
		GalleryActivity gallery = openAlbum(folders, "Trip");
		AlbumMediaStore.writeJpeg(new File(Constants.protectedPath, "IMG_2.glk"), 4, 4, Color.BLACK);

		gallery.findViewById(R.id.btn_add_image).performClick();
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ChooseAlbumGalleryActivity.class.getName(), open.getComponent().getClassName());
		final ChooseAlbumGalleryActivity chooser = Robolectric.buildActivity(ChooseAlbumGalleryActivity.class, open).setup().get();
		settle();
		assertNotNull("bound to the album service", chooser.albumService);
		assertEquals("Camera", chooser.currentAlbumName);
		assertEquals(2, chooser.images.size());

		// the album popup lists the device albums with counts; picking one shows its files
		chooser.findViewById(R.id.title_combo).performClick();
		LinearLayout entries = (LinearLayout) chooser.albumPopup.getContentView().findViewById(R.id.data_layout);
		assertEquals(2, entries.getChildCount());
		TextView second = (TextView) entries.getChildAt(1).findViewById(R.id.txt_album_name);
		assertEquals("Screenshots (2)", second.getText().toString());
		second.performClick();
		settle();
		assertEquals(2, chooser.images.size());
		chooser.albumPopup = null;

		// select all (long press), clear, then one by one; hide
		longPress(chooser, 0);
		assertEquals(2, countSelected(chooser));
		chooser.findViewById(R.id.btn_select_all).performClick();
		assertEquals(0, countSelected(chooser));
		tap(chooser, 0);
		tap(chooser, 1);
		chooser.findViewById(R.id.btn_hide).performClick();
		waitFor(new Check() {
			public boolean done() {
				return chooser.images.isEmpty();
			}
		});
		assertHidden(album, new File(shots, "SHOT_1.jpg"), "SHOT_1.glk", 1, "images");
		assertHidden(album, new File(shots, "VID_1.mp4"), "VID_1.glh", 2, "video");

		// back to the camera album: the clashing name is kept apart
		chooser.currentAlbumName = "Camera";
		chooser.reloadGallery(true);
		chooser.findViewById(R.id.btn_select_all).performClick();
		chooser.findViewById(R.id.btn_hide).performClick();
		waitFor(new Check() {
			public boolean done() {
				return chooser.images.isEmpty();
			}
		});
		assertHidden(album, new File(camera, "IMG_1.jpg"), "IMG_1.glk", 1, "images");
		boolean suffixed = false;
		for (MediaItem item : rows(album)) {
			suffixed |= item.getFileName().matches("IMG_2_\\d+\\.glk");
		}
		assertTrue(suffixed);

		// the album shows them when the user comes back
		gallery.onStart();
		assertEquals(5, gallery.items.size());
	}

	private static int countSelected(ChooseAlbumGalleryActivity chooser) {
		int n = 0;
		for (com.meltevel.gallerylock.model.FileRecord record : chooser.images) {
			n += record.isSelected() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void sharingHidesOneOrManyFilesInTheChosenAlbum() throws Exception {
		File camera = new File(dcim, "Camera");
		Uri one = store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_1.jpg"), 40, 30, Color.RED), 1000L);
		Uri two = store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_2.jpg"), 40, 30, Color.RED), 1000L);
		Uri video = store.addVideo(AlbumMediaStore.writeVideo(new File(camera, "VID_1.mp4")), 1000L);
		FolderActivity folders = openFolders();
		addAlbum(folders, "First");
		String trip = addAlbum(folders, "Trip");

		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, one);
		final Activity single = Robolectric.buildActivity(HideByShareActivity.class, send).setup().get();
		pickItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Check() {
			public boolean done() {
				return single.isFinishing();
			}
		});
		assertHidden(trip, new File(camera, "IMG_1.jpg"), "IMG_1.glk", 1, "images");

		ArrayList<Uri> streams = new ArrayList<Uri>();
		streams.add(two);
		streams.add(video);
		Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
		final Activity multiple = Robolectric.buildActivity(HideByShareActivity.class, many).setup().get();
		pickItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Check() {
			public boolean done() {
				return multiple.isFinishing();
			}
		});
		assertHidden(trip, new File(camera, "IMG_2.jpg"), "IMG_2.glk", 1, "images");
		assertHidden(trip, new File(camera, "VID_1.mp4"), "VID_1.glh", 2, "video");
	}

	@Test
	public void sharedFilesThatFailToMoveAreNotReportedAsMoved() throws Exception {
		addAlbum(openFolders(), "Trip");
		ArrayList<Uri> streams = new ArrayList<Uri>();
		streams.add(Uri.parse("content://media/external/images/media/99"));
		Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
		final Activity multiple = Robolectric.buildActivity(HideByShareActivity.class, many).setup().get();
		press(DialogInterface.BUTTON_POSITIVE);
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Check() {
			public boolean done() {
				return multiple.isFinishing();
			}
		});
		assertEquals(multiple.getString(R.string.msg_err_1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAsksForThePasswordWhenSetSo() throws Exception {
		openFolders();
		android.preference.PreferenceManager.getDefaultSharedPreferences(AlbumMediaStore.app()).edit().putBoolean("use_password_share", true).commit();
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
		Activity share = Robolectric.buildActivity(HideByShareActivity.class, send).setup().get();
		Intent next = shadowOf(share).getNextStartedActivity();
		assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Constants.shareAction, next.getStringExtra("action"));
	}

	@Test
	public void cameraPhotoAndVideoGoIntoTheAlbum() throws Exception {
		FolderActivity folders = openFolders();
		String album = addAlbum(folders, "Trip");
		final GalleryActivity gallery = openAlbum(folders, "Trip");
		ShadowStatFs.registerStats(Constants.sdRoot, 100000, 50000, 50000);

		gallery.findViewById(R.id.btn_camera).performClick();
		settle();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_picture).performClick();
		Intent capture = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera app writes the photo where it was asked to (the system made the file:// output a content Uri)
		android.database.Cursor output = gallery.getContentResolver().query(
				(Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[] {"_data"}, null, null, null);
		output.moveToFirst();
		File photo = new File(output.getString(0));
		output.close();
		AlbumMediaStore.writeJpeg(photo, 40, 30, Color.RED);
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
		waitFor(new Check() {
			public boolean done() {
				return gallery.items.size() == 2;
			}
		});
		String photoName = photo.getName().replace(".jpg", ".glk");
		assertTrue(new File(Constants.protectedPath, photoName).isFile());
		assertFalse(photo.exists());
		assertEquals(Constants.cameraPath + "/" + photo.getName(), row(album, photoName).getOrgFilePath());

		gallery.findViewById(R.id.btn_camera).performClick();
		settle();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_video).performClick();
		Intent record = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		File clip = AlbumMediaStore.writeVideo(new File(dcim, "Camera/VID_9.mp4"));
		shadowOf(gallery).receiveResult(record, Activity.RESULT_OK, new Intent().setData(store.addVideo(clip, 5000L)));
		waitFor(new Check() {
			public boolean done() {
				return gallery.items.size() == 3;
			}
		});
		assertEquals(2, row(album, "VID_9.glh").getMediaType());
		assertFalse(clip.exists());
	}
}
