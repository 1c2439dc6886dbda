package com.meltevel.gallerylock.cloud.activity;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;
import com.meltevel.gallerylock.cloud.FileTransferService;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.provider.GalleryDatabase;
import com.meltevel.gallerylock.stubs.DriveServer;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Steps the cloud tests share: the Drive stand-in, the storage screen with its service, test data. */
final class CloudFixture {
	static final String ACCOUNT = "user@example.com";
	static final String FOLDER_MIME = "application/vnd.google-apps.folder";

	interface Check {
		boolean done() throws Exception;
	}

	/** What the album list sets up before its cloud button can be tapped: storage root and folders. */
	static void albumListRan() {
		GalleryLockUtils.detectStorageRoot(app());
		GalleryLockUtils.initRootPaths(prefs());
		GalleryLockUtils.createNoMediaFile(Constants.thumbnailPath);
		GalleryLockUtils.createNoMediaFile(Constants.squareThumbnailPath);
		GalleryLockUtils.createNoMediaFile(Constants.folderPath);
		GalleryLockUtils.createTempNoMediaFile();
	}

	/** A switch of the cloud settings screen, as its check box stores it. */
	static void setting(String key, boolean on) {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(key, on).commit();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SettingsStore prefs() {
		return new SettingsStore(app());
	}

	/** Runs the main looper until the check holds (the app's work runs on raw threads). */
	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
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
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(40);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Drive stand-in on this machine; the app's Drive client is pointed at it by the setting. */
	static DriveServer startDrive() throws IOException {
		DriveServer server = new DriveServer(0);
		server.start();
		System.setProperty("gallerylock.drive.url", server.getBaseUrl());
		return server;
	}

	static void stopDrive(DriveServer server) {
		server.stop();
		System.clearProperty("gallerylock.drive.url");
	}

	/** A Drive client of another device of the same account, to put files on Drive or read them back. */
	static Drive otherDevice() {
		return new Drive.Builder(new NetHttpTransport(), new GsonFactory(), new HttpRequestInitializer() {
			public void initialize(HttpRequest request) {
				request.getHeaders().setAuthorization("Bearer token-" + ACCOUNT);
			}
		}).setRootUrl(System.getProperty("gallerylock.drive.url")).build();
	}

	static String driveFolder(Drive drive, String title, String parentId) throws IOException {
		File body = new File().setTitle(title).setMimeType(FOLDER_MIME);
		if (parentId != null) {
			body.setParents(Arrays.asList(new ParentReference().setId(parentId)));
		}
		return drive.files().insert(body).execute().getId();
	}

	static File driveFile(Drive drive, String title, String parentId, String mime, byte[] data) throws IOException {
		File body = new File().setTitle(title).setMimeType(mime).setParents(Arrays.asList(new ParentReference().setId(parentId)));
		Drive.Files.Insert insert = drive.files().insert(body, new ByteArrayContent(mime, data));
		insert.getMediaHttpUploader().setDirectUploadEnabled(false);
		return insert.execute();
	}

	static byte[] jpeg(int color) {
		Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** An album as the album list's add makes it (folder row plus its sample picture); returns its id. */
	static String album(String name) {
		GalleryLockUtils.createFolder(Robolectric.buildActivity(Activity.class).get(), name);
		for (FolderItem folder : GalleryLockUtils.loadAllFolders(app())) {
			if (name.equals(folder.getName())) {
				return folder.getId();
			}
		}
		throw new AssertionError("no album " + name);
	}

	/** A picture already hidden in the album: the vault file and its row, as the hide leaves them. */
	static void hidden(String albumId, String originalName, byte[] data) throws IOException {
		String vaultName = originalName.substring(0, originalName.lastIndexOf('.')) + ".glk";
		new java.io.File(Constants.protectedPath).mkdirs();
		FileOutputStream out = new FileOutputStream(Constants.protectedPath + "/" + vaultName);
		out.write(data);
		out.close();
		MediaItem item = new MediaItem();
		item.setFileName(vaultName);
		item.setOrgFilePath(Constants.cameraPath + "/" + originalName);
		item.setOrgMimeType("image/jpeg");
		item.setFolderId(albumId);
		item.setMediaType(1);
		item.setOrgDateTaken("1000");
		GalleryDatabase db = new GalleryDatabase(app());
		db.open();
		db.insertMedia(item);
		db.close();
	}

	@SuppressWarnings("unchecked")
	static ArrayList<MediaItem> rows(String albumId) {
		return GalleryLockUtils.loadFilesByFolder(app(), albumId);
	}

	/** The transfer service of the last storage screen opened. */
	static FileTransferService service;

	/**
	 * The storage screen as the cloud button opens it. The system's part is played here: the
	 * transfer service it starts is created and its binder handed to the bind.
	 */
	static ActivityController<CloudStorageActivity> storageScreen() {
		service = Robolectric.buildService(FileTransferService.class).create().get();
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), FileTransferService.class),
				service.onBind(null));
		Intent intent = new Intent(app(), CloudStorageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		return Robolectric.buildActivity(CloudStorageActivity.class, intent).setup();
	}

	static CloudStorageActivity openStorage() {
		return storageScreen().get();
	}

	/** The user picks the account in the chooser the sign-in opened (request code 1). */
	static void pickAccount(final CloudStorageActivity storage) throws Exception {
		waitFor(new Check() {
			public boolean done() {
				return shadowOf(storage).peekNextStartedActivityForResult() != null;
			}
		});
		Intent chooser = shadowOf(storage).getNextStartedActivityForResult().intent;
		Account account = new Account(ACCOUNT, "com.google");
		shadowOf(AccountManager.get(app())).addAccount(account);
		// the token the device's account service hands out for the scope the app asks for
		AccountManager.get(app()).setAuthToken(account,
				((GoogleAccountCredential) CloudStorageActivity.cloudService.getCredential()).getScope(), "token-" + ACCOUNT);
		shadowOf(storage).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
	}

	/** The storage screen signed in: chooser answered, connected, albums and Drive folders matched. */
	static CloudStorageActivity signedIn() throws Exception {
		final CloudStorageActivity storage = openStorage();
		pickAccount(storage);
		waitFor(new Check() {
			public boolean done() {
				return CloudStorageActivity.cloudService.isConnected() && CloudStorageActivity.cloudService.getAccountInfo() != null
						&& storage.accountInfo != null;
			}
		});
		return storage;
	}

	/**
	 * Waits until the album's row shows its scan result (3: files to sync, 4: in sync). A row the
	 * matching adds comes with the list's refresh after the sign-in.
	 */
	static void scanned(final CloudStorageActivity storage, final String name, final int state) throws Exception {
		waitFor(new Check() {
			public boolean done() {
				for (FolderItem folder : storage.folders) {
					if (name.equals(folder.getName())) {
						return folder.getRowCount() == 3 && folder.getSpanCount() == state;
					}
				}
				return false;
			}
		});
	}

	static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	static FolderItem folder(CloudStorageActivity storage, String name) {
		for (FolderItem folder : storage.folders) {
			if (name.equals(folder.getName())) {
				return folder;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The shown row of the album. */
	static View row(CloudStorageActivity storage, String name) {
		ListView list = (ListView) storage.findViewById(com.meltevel.gallerylock.R.id.folder_list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((FolderItem) list.getAdapter().getItem(i)).getName())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}
}
