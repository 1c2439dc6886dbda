package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.AlbumScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The album list (FolderActivity): modes, sort orders, counts and covers. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {
	AlbumMediaStore store;

	@Before
	public void setUp() {
		store = AlbumMediaStore.register();
	}

	private static PopupWindow listingPopup(FolderActivity activity) throws Exception {
		activity.findViewById(R.id.list_mode_icon).performClick();
		settle();
		return activity.listingModePopup;
	}

	private static String names(FolderActivity activity) {
		StringBuilder out = new StringBuilder();
		for (FolderItem folder : activity.folders) {
			out.append(folder.getName()).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void listShowsAlbumsWithCountsSortsAndSwitchesModes() throws Exception {
		final FolderActivity activity = openFolders();
		assertTrue("storage under the host's external storage",
				Constants.protectedPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
		String beta = addAlbum(activity, "Beta");
		String alpha = addAlbum(activity, "Alpha");
		File photo = AlbumMediaStore.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg"), 40, 30, Color.RED);
		hide(activity, store.addImage(photo, 1000L), alpha);
		activity.loadFolders();
		settle();

		// list mode: one row per album with its file count (the album's sample picture counts)
		AdapterView<ListAdapter> list = shownList(activity);
		assertEquals(R.id.folder_list, list.getId());
		assertEquals(2, list.getCount());
		waitFor(new Check() {
			public boolean done() {
				return ((TextView) shownList(activity).getChildAt(0).findViewById(R.id.file_cnt)).getText().length() > 0;
			}
		});
		View row = list.getChildAt("Alpha".equals(activity.folders.get(0).getName()) ? 0 : 1);
		assertEquals("Alpha", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertEquals("2 pic", ((TextView) row.findViewById(R.id.file_cnt)).getText().toString());

		// the four sort boxes of the listing popup order the albums and the choice is kept
		PopupWindow popup = listingPopup(activity);
		popup.getContentView().findViewById(R.id.btn_sort_name_asc).performClick();
		waitFor(new Check() {
			public boolean done() {
				return "Alpha Beta".equals(names(activity));
			}
		});
		listingPopup(activity).getContentView().findViewById(R.id.btn_sort_name_desc).performClick();
		waitFor(new Check() {
			public boolean done() {
				return "Beta Alpha".equals(names(activity));
			}
		});
		listingPopup(activity).getContentView().findViewById(R.id.btn_sort_by_date_asc).performClick();
		waitFor(new Check() {
			public boolean done() {
				return "Beta Alpha".equals(names(activity));
			}
		});
		listingPopup(activity).getContentView().findViewById(R.id.btn_sort_by_date_desc).performClick();
		waitFor(new Check() {
			public boolean done() {
				return "Alpha Beta".equals(names(activity));
			}
		});
		assertEquals("SORT_DATE_DESC", new SettingsStore(activity).getFolderSortOrder());

		// grid mode: the popup's radio restarts the list in the grid
		listingPopup(activity).getContentView().findViewById(R.id.btn_listing_grid_chk).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FolderActivity.class.getName(), next.getComponent().getClassName());
		final FolderActivity grid = Robolectric.buildActivity(FolderActivity.class, next).setup().get();
		waitFor(new Check() {
			public boolean done() {
				return grid.folders != null;
			}
		});
		settle();
		assertEquals(R.id.folder_grid, shownList(grid).getId());
		assertEquals(2, shownList(grid).getCount());
		assertTrue(listingPopup(grid).getContentView().<android.widget.RadioButton>findViewById(R.id.btn_listing_grid_chk).isChecked());
		assertTrue(new File(Constants.folderPath).list().length > 0);

		// focus mode: the cover of each album is made under the folder thumbnails
		listingPopup(grid).getContentView().findViewById(R.id.btn_listing_focus_chk).performClick();
		final FolderActivity focus = Robolectric.buildActivity(FolderActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		waitFor(new Check() {
			public boolean done() {
				return focus.folders != null;
			}
		});
		settle();
		assertEquals(R.id.folder_focus, shownList(focus).getId());
		assertTrue(new File(Constants.folderPath, "focus_" + alpha + "_IMG_1.glk").isFile());
		assertEquals("focus", new SettingsStore(focus).getFolderViewMode());
	}
}
