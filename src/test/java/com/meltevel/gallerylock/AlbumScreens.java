package com.meltevel.gallerylock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Steps the album tests share: open the screens as the app does, wait for the app's threads. */
final class AlbumScreens {
	interface Check {
		boolean done() throws Exception;
	}

	/** Runs the main looper until the check holds (the app's work runs on raw threads). */
	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.done()) {
				settle();
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Lets the app's short-lived threads end and their posts run. */
	static void settle() throws Exception {
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(40);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The album list as the unlock opens it, after the launcher chose the storage root. */
	static FolderActivity openFolders() throws Exception {
		GalleryLockUtils.detectStorageRoot(AlbumMediaStore.app());
		Intent intent = new Intent(AlbumMediaStore.app(), FolderActivity.class);
		final FolderActivity activity = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
		waitFor(new Check() {
			public boolean done() {
				return activity.folders != null;
			}
		});
		return activity;
	}

	/** Adds an album through the add button and dialog 10; returns its id. */
	static String addAlbum(final FolderActivity activity, final String name) throws Exception {
		activity.findViewById(R.id.btn_add_folder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_folder_name)).setText(name);
		dialog.findViewById(R.id.btn_folder_add_ok).performClick();
		waitFor(new Check() {
			public boolean done() {
				return albumId(activity, name) != null;
			}
		});
		return albumId(activity, name);
	}

	static String albumId(FolderActivity activity, String name) {
		for (FolderItem folder : new ArrayList<FolderItem>(activity.folders)) {
			if (name.equals(folder.getName())) {
				return folder.getId();
			}
		}
		return null;
	}

	/** Taps the album in the shown list and opens the screen the tap starts. */
	static GalleryActivity openAlbum(FolderActivity activity, String name) throws Exception {
		AdapterView<ListAdapter> view = shownList(activity);
		for (int i = 0; i < view.getCount(); i++) {
			if (name.equals(((FolderItem) view.getAdapter().getItem(i)).getName())) {
				view.performItemClick(view.getChildAt(i), i, i);
				Intent next = shadowOf(activity).getNextStartedActivity();
				GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
				settle();
				return gallery;
			}
		}
		throw new AssertionError("no album " + name);
	}

	/** Long-presses the item at the position of the shown list, as a finger does. */
	static void longPress(Activity activity, int position) throws Exception {
		AdapterView<ListAdapter> view = shownList(activity);
		view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(position), position, position);
		settle();
	}

	static void tap(Activity activity, int position) throws Exception {
		AdapterView<ListAdapter> view = shownList(activity);
		view.performItemClick(view.getChildAt(position), position, position);
		settle();
	}

	static int position(FolderActivity activity, String name) {
		for (int i = 0; i < activity.folders.size(); i++) {
			if (name.equals(activity.folders.get(i).getName())) {
				return i;
			}
		}
		throw new AssertionError("no album " + name);
	}

	/** Picks an entry of the list dialog on screen. */
	static void pickItem(int index) throws Exception {
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		settle();
	}

	/** Presses a button of the alert dialog on screen. */
	static void press(int which) throws Exception {
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		settle();
	}

	@SuppressWarnings("unchecked")
	static AdapterView<ListAdapter> shownList(Activity activity) {
		int[] ids = {R.id.folder_list, R.id.folder_grid, R.id.folder_focus, R.id.galleryList, R.id.galleryDefault, R.id.galleryGrid};
		for (int id : ids) {
			AdapterView<ListAdapter> view = (AdapterView<ListAdapter>) activity.findViewById(id);
			if (view != null && view.isShown() && view.getAdapter() != null) {
				view.measure(0, 0);
				view.layout(0, 0, 480, 4000);
				return view;
			}
		}
		throw new AssertionError("no list shown");
	}

	/**
	 * The host's part for the app's album service: runs the started AlbumService (the bucket scan) and
	 * answers the app's bind intent with that service's binder.
	 */
	static void runAlbumService() throws Exception {
		android.app.Application app = (android.app.Application) AlbumMediaStore.app();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null
				&& !com.meltevel.gallerylock.service.AlbumService.class.getName().equals(started.getComponent().getClassName())) {
			// other services of the app are not needed here
		}
		final com.meltevel.gallerylock.service.AlbumService service = Robolectric
				.buildService(com.meltevel.gallerylock.service.AlbumService.class, started).create().startCommand(0, 1).get();
		Intent bind = new Intent("com.meltevel.gallerylock.service.AlbumService").setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new android.content.ComponentName(app, com.meltevel.gallerylock.service.AlbumService.class), service.onBind(bind));
		waitFor(new Check() {
			public boolean done() throws Exception {
				return !((com.meltevel.gallerylock.service.IRemoteAlbumService) service.onBind(null)).isServiceRunning();
			}
		});
	}

	/** Hides a file of the test's media store into the album, as the chooser's hide does. */
	static void hide(Activity activity, Uri uri, String albumId) throws Exception {
		Intent intent = new Intent().setData(uri);
		if (uri.toString().contains("/video/")) {
			GalleryLockUtils.moveVideoIntoVault(activity, intent, albumId, true, null, false);
		} else {
			GalleryLockUtils.moveImageIntoVault(activity, intent, albumId, true, null, false);
		}
	}

	/** The album's rows as the app reads them (sample rows included). */
	@SuppressWarnings("unchecked")
	static ArrayList<MediaItem> rows(String albumId) {
		return GalleryLockUtils.loadFilesByFolder(AlbumMediaStore.app(), albumId);
	}
}
