package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** An album's contents (GalleryActivity): listing modes, sort and filter per album, select mode. */
@RunWith(RobolectricTestRunner.class)
public class AlbumContentsTest {
	AlbumMediaStore store;
	FolderActivity folders;
	String album;

	@Before
	public void setUp() throws Exception {
		store = AlbumMediaStore.register();
		folders = openFolders();
		album = addAlbum(folders, "Trip");
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		hide(folders, store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_B.jpg"), 90, 60, Color.RED), 1000L), album);
		hide(folders, store.addImage(AlbumMediaStore.writeJpeg(new File(camera, "IMG_A.jpg"), 30, 20, Color.GREEN), 3000L), album);
		hide(folders, store.addVideo(AlbumMediaStore.writeVideo(new File(camera, "VID_C.mp4")), 2000L), album);
	}

	private static String names(GalleryActivity gallery) {
		StringBuilder out = new StringBuilder();
		for (MediaItem item : gallery.items) {
			if (!"sample".equals(item.getFolderPath())) {
				out.append(item.getFileName()).append(' ');
			}
		}
		return out.toString().trim();
	}

	private static void sortBox(GalleryActivity gallery, int id) throws Exception {
		gallery.findViewById(R.id.btn_sort).performClick();
		gallery.sortPopup.getContentView().findViewById(id).performClick();
		settle();
	}

	private static void mode(GalleryActivity gallery, int id) throws Exception {
		gallery.findViewById(R.id.list_mode_icon).performClick();
		gallery.listingModePopup.getContentView().findViewById(id).performClick();
		settle();
	}

	@Test
	public void sortsFiltersAndSwitchesModesPerAlbum() throws Exception {
		GalleryActivity gallery = openAlbum(folders, "Trip");
		assertEquals(4, shownList(gallery).getCount());
		assertEquals(R.id.galleryDefault, shownList(gallery).getId());
		assertEquals("VID_C.glh IMG_A.glk IMG_B.glk", names(gallery));

		sortBox(gallery, R.id.btn_sort_filename_chk);
		assertEquals("IMG_A.glk IMG_B.glk VID_C.glh", names(gallery));
		sortBox(gallery, R.id.btn_sort_date_chk);
		assertEquals("IMG_A.glk VID_C.glh IMG_B.glk", names(gallery));
		sortBox(gallery, R.id.btn_sort_size_chk);
		assertEquals("IMG_B.glk", names(gallery).split(" ")[0]);
		sortBox(gallery, R.id.btn_sort_id_chk);
		assertEquals("VID_C.glh IMG_A.glk IMG_B.glk", names(gallery));
		sortBox(gallery, R.id.btn_filter_video_only_chk);
		assertEquals("VID_C.glh", names(gallery));
		sortBox(gallery, R.id.btn_filter_image_only_chk);
		assertEquals("IMG_A.glk IMG_B.glk", names(gallery));
		sortBox(gallery, R.id.btn_sort_filename_chk);

		mode(gallery, R.id.btn_listing_list_chk);
		assertEquals(R.id.galleryList, shownList(gallery).getId());
		mode(gallery, R.id.btn_listing_grid_chk);
		assertEquals(R.id.galleryGrid, shownList(gallery).getId());

		// the album keeps its choices when opened again; another album has its own
		SettingsStore prefs = new SettingsStore(gallery);
		assertEquals("black_grid", prefs.getListingMode(album));
		GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class, gallery.getIntent()).setup().get();
		assertEquals(R.id.galleryGrid, shownList(again).getId());
		assertEquals("IMG_A.glk IMG_B.glk", names(again));
		assertTrue(again.sortPopup == null);
		again.findViewById(R.id.btn_sort).performClick();
		assertTrue(((android.widget.CheckBox) again.sortPopup.getContentView().findViewById(R.id.btn_sort_filename_chk)).isChecked());
		assertTrue(((android.widget.CheckBox) again.sortPopup.getContentView().findViewById(R.id.btn_filter_image_only_chk)).isChecked());
		String other = addAlbum(folders, "Other");
		assertEquals("SORT_ID", prefs.getSortOrder(other));
		assertEquals("FILTER_ALL", prefs.getFilterBy(other));
	}

	@Test
	public void selectModeSelectsAllAndSingleItems() throws Exception {
		GalleryActivity gallery = openAlbum(folders, "Trip");
		gallery.findViewById(R.id.btn_edit_mode).performClick();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.multiSelect_bar).getVisibility());
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.btn_select_all).getVisibility());
		gallery.findViewById(R.id.btn_select_all).performClick();
		assertEquals(4, gallery.selectedItems.size());
		gallery.findViewById(R.id.btn_select_all).performClick();
		assertEquals(0, gallery.selectedItems.size());
		tap(gallery, 1);
		assertEquals("IMG_A.glk", gallery.selectedItems.get("1").getFileName());
		tap(gallery, 1);
		assertTrue(gallery.selectedItems.isEmpty());
		// back leaves select mode and stays in the album
		gallery.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, gallery.findViewById(R.id.multiSelect_bar).getVisibility());
		assertFalse(gallery.isFinishing());
		// out of select mode a tap on a picture opens the slide show at that picture
		tap(gallery, 1);
		android.content.Intent show = shadowOf(gallery).getNextStartedActivity();
		assertEquals(SlideShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(0, show.getIntExtra("imagePositionToShow", -1));
	}
}
