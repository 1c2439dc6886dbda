package com.meltevel.gallerylock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.AdapterView;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.provider.FolderDatabase;
import com.meltevel.gallerylock.provider.GalleryDatabase;
import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.view.GestureImageView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Album content the viewer tests start from, made as the app keeps it, and waits for the app's threads. */
final class ViewerFixture {
	/** Id of the album the tests fill. */
	static String album;
	static int startId;

	interface Check {
		boolean done() throws Exception;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SettingsStore prefs() {
		return new SettingsStore(app());
	}

	/** For a test class: Gallery.setSelection reports the selection at layout, as on a device. */
	static TestRule realGallerySelection() {
		return new ExternalResource() {
			protected void before() {
				System.setProperty("robolectric.useRealSpinnerSelection", "true");
			}

			protected void after() {
				System.clearProperty("robolectric.useRealSpinnerSelection");
			}
		};
	}

	/** The settings as the settings screen stores them. */
	static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/** The storage root the launcher picks, the paths the app derives from it, and an album "Trip". */
	static void storage() {
		prefs().setSdRoot(Environment.getExternalStorageDirectory().toString());
		GalleryLockUtils.initRootPaths(prefs());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Constants.sdRoot, 100000, 50000, 50000);
		FolderDatabase folders = new FolderDatabase(app());
		folders.open();
		FolderItem folder = new FolderItem();
		folder.setName("Trip");
		folders.insertFolder(folder);
		album = folders.findFolderId("Trip");
		folders.close();
	}

	/** The actions of the music service starts so far, in order. */
	static List<Integer> musicActions() {
		List<Integer> actions = new ArrayList<Integer>();
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (intent.getComponent() != null && MusicService.class.getName().equals(intent.getComponent().getClassName())) {
				actions.add(intent.getIntExtra("action", 0));
			}
		}
		return actions;
	}

	/** Runs the service on the intents the app started for it, as the system does; returns their actions. */
	static List<Integer> deliver(ServiceController<MusicService> service) throws Exception {
		List<Integer> actions = new ArrayList<Integer>();
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (intent.getComponent() != null && MusicService.class.getName().equals(intent.getComponent().getClassName())) {
				actions.add(intent.getIntExtra("action", 0));
				service.withIntent(intent).startCommand(0, ++startId);
				settle();
			}
		}
		settle();
		return actions;
	}

	/** The album lists newest first: IMG_4, IMG_3, VID_2, IMG_1; the viewer shows its three images. */
	static void album() throws Exception {
		storage();
		hide("IMG_1", 1, 40, 30);
		hide("VID_2", 2, 0, 0);
		hide("IMG_3", 1, 40, 30);
		hide("IMG_4", 1, 40, 30);
	}

	/** A hidden file of the album: the vault file, its two thumbnails and its gallery row. */
	static void hide(String name, int type, int width, int height) throws Exception {
		String vaultName = name + ".glk";
		if (type == 1) {
			AlbumMediaStore.writeJpeg(new File(Constants.protectedPath, vaultName), width, height, Color.BLUE);
		} else {
			write(Constants.protectedPath + "/" + vaultName, new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		}
		AlbumMediaStore.writeJpeg(new File(Constants.thumbnailPath, vaultName), 12, 9, Color.GREEN);
		AlbumMediaStore.writeJpeg(new File(Constants.squareThumbnailPath, vaultName), 9, 9, Color.GREEN);
		MediaItem item = new MediaItem();
		item.setFileName(vaultName);
		item.setOrgFilePath(Constants.sdRoot + "/DCIM/Camera/" + name + (type == 1 ? ".jpg" : ".mp4"));
		item.setOrgMimeType(type == 1 ? "image/jpeg" : "video/mp4");
		item.setOrgDateTaken("1700000000000");
		item.setMediaType(type);
		item.setFolderId(album);
		GalleryDatabase db = new GalleryDatabase(app());
		db.open();
		db.insertMedia(item);
		db.close();
	}

	static void write(String path, byte[] bytes) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		out.write(bytes);
		out.close();
	}

	/** The album list as the unlock opens it. */
	static FolderActivity openFolders() throws Exception {
		final FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, new Intent(app(), FolderActivity.class)).setup().get();
		waitFor(new Check() {
			public boolean done() {
				return folders.folders != null && !folders.folders.isEmpty();
			}
		});
		return folders;
	}

	/** The album screen as a tap on the album in the album list opens it. */
	static GalleryActivity openAlbum() throws Exception {
		FolderActivity folders = openFolders();
		int position = 0;
		while (!album.equals(folders.folders.get(position).getId())) {
			position++;
		}
		Intent intent = tapItem(folders, R.id.folder_list, R.id.folder_grid, R.id.folder_focus, position);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		settle();
		return gallery;
	}

	/** Taps the item at the position of the album's shown grid; returns the intent the tap starts. */
	static Intent tapItem(GalleryActivity gallery, int position) throws Exception {
		return tapItem(gallery, R.id.galleryList, R.id.galleryDefault, R.id.galleryGrid, position);
	}

	/** Taps the item at the position of whichever of the three lists is shown. */
	static Intent tapItem(Activity activity, int list, int grid, int other, int position) throws Exception {
		for (int id : new int[] {list, grid, other}) {
			AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
			if (view.isShown() && view.getAdapter() != null) {
				view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
				settle();
				return shadowOf(activity).getNextStartedActivity();
			}
		}
		throw new AssertionError("no list shown");
	}

	/** The viewer opened on the image at the position of the album. */
	static SlideShowActivity openViewer(int position) throws Exception {
		Intent intent = tapItem(openAlbum(), position);
		SlideShowActivity viewer = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
		settle();
		return viewer;
	}

	/** Runs the main looper until the check holds (the app works on raw threads and a Timer). */
	static void waitFor(Check check) throws Exception {
		long end = System.nanoTime() + 15000000000L;
		while (!check.done()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Lets the app's short-lived threads end and their posts run. */
	static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for the given real time, as the slide show's Timer needs. */
	static void runFor(long millis) throws Exception {
		long end = System.nanoTime() + millis * 1000000L;
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The image of the pager's current page, once loaded (pages sit side by side, one pager width each). */
	static GestureImageView shownImage(SlideShowActivity viewer) {
		for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
			FrameLayout page = (FrameLayout) viewer.viewPager.getChildAt(i);
			if (page.getChildCount() > 0 && page.getLeft() == viewer.viewPager.getCurrentItem() * viewer.viewPager.getWidth()) {
				return (GestureImageView) page.getChildAt(0);
			}
		}
		return null;
	}

	/** A one-finger horizontal drag across the pager, as a swipe. */
	static void swipe(SlideShowActivity viewer, int fromX, int toX) throws Exception {
		long t = SystemClock.uptimeMillis();
		viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		int step = (toX - fromX) / 8;
		for (int i = 1; i <= 8; i++) {
			viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + i * step, 200, 0));
		}
		viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
		settle();
	}

	/** A single tap on the shown image, kept apart from any earlier tap so it is no double tap. */
	static void tap(final SlideShowActivity viewer) throws Exception {
		waitFor(new Check() {
			public boolean done() {
				return shownImage(viewer) != null;
			}
		});
		GestureImageView image = shownImage(viewer);
		runFor(350);
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		settle();
	}
}
