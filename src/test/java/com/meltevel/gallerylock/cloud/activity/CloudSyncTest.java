package com.meltevel.gallerylock.cloud.activity;

import static com.meltevel.gallerylock.cloud.activity.CloudFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.api.client.http.GenericUrl;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudAccount;
import com.meltevel.gallerylock.cloud.FileTransferService;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.stubs.DriveServer;
import com.meltevel.gallerylock.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Drive sign-in, the storage screen's album rows and scans, and the sync through the service. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
	DriveServer server;
	Drive other;

	@Before
	public void setUp() throws Exception {
		server = startDrive();
		other = otherDevice();
		albumListRan();
		// what the startup screen's Next leaves: Drive chosen, no account yet
		prefs().setCurrentCloud(2);
		prefs().setDriveAccount("");
	}

	@After
	public void tearDown() {
		stopDrive(server);
	}

	private List<File> titled(String title) throws Exception {
		return other.files().list().setQ("title = '" + title + "'").execute().getItems();
	}

	private byte[] content(File file) throws Exception {
		InputStream in = other.getRequestFactory().buildGetRequest(new GenericUrl(file.getDownloadUrl())).execute().getContent();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Drive holds GalleryLock/Beta/IMG_9.jpg; the phone holds album Alpha with IMG_1.jpg hidden. */
	private byte[][] driveBetaPhoneAlpha() throws Exception {
		byte[] remote = jpeg(Color.BLUE);
		byte[] local = jpeg(Color.RED);
		driveFile(other, "IMG_9.jpg", driveFolder(other, "Beta", driveFolder(other, "GalleryLock", null)), "image/jpeg", remote);
		hidden(album("Alpha"), "IMG_1.jpg", local);
		return new byte[][] {remote, local};
	}

	private static void press(int which) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		settle();
	}

	@Test
	public void signInPicksTheAccountAndFindsOrCreatesTheAppFolder() throws Exception {
		prefs().setCloudLogon(2, false);
		final CloudStorageActivity storage = openStorage();
		pickAccount(storage);
		waitFor(new Check() {
			public boolean done() {
				return CloudStorageActivity.cloudService.getAccountInfo() != null;
			}
		});
		assertTrue(CloudStorageActivity.cloudService.isConnected());
		assertEquals(ACCOUNT, prefs().getDriveAccount());
		assertTrue(prefs().isCloudLogon(2));
		// the connect broadcast shares the logout's action: the user stays signed in
		settle();
		assertNotEquals(app().getString(R.string.msg_logout), ShadowToast.getTextOfLatestToast());
		assertEquals(ACCOUNT, prefs().getDriveAccount());
		assertEquals(1, titled("GalleryLock").size());
		CloudAccount info = CloudStorageActivity.cloudService.getAccountInfo();
		assertEquals(ACCOUNT, info.getAccountName());
		assertEquals("Total: 15 GB, used: 0 Byte", info.getEmail());

		// the next visit signs in with the stored account and finds the same folder
		openStorage();
		waitFor(new Check() {
			public boolean done() {
				return CloudStorageActivity.cloudService.getAccountInfo() != null;
			}
		});
		assertEquals(1, titled("GalleryLock").size());
	}

	@Test
	public void reopenedStorageScansTheAlbumsAgainOnceTheFolderIdsAreLoaded() throws Exception {
		hidden(album("Trip"), "IMG_1.jpg", jpeg(Color.RED));
		ActivityController<CloudStorageActivity> first = storageScreen();
		pickAccount(first.get());
		scanned(first.get(), "Trip", 3);
		first.pause().stop().destroy();

		// the next visit connects with the stored account; Drive answers once the row's scan waits on it
		final CloudStorageActivity storage;
		synchronized (server) {
			storage = openStorage();
			waitFor(new Check() {
				public boolean done() {
					return folder(storage, "Trip").getRowCount() == 1;
				}
			});
		}
		// the connect broadcast that starts the folder load is delivered after the scan has listed Drive
		for (int i = 0; i < 500 && CloudStorageActivity.cloudService.getAccountInfo() == null; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		scanned(storage, "Trip", 3);
		String up = app().getString(R.string.up_dn_pics_vids_str);
		assertEquals(up.replace("@1", "1").replace("@2", "0"), text(row(storage, "Trip"), R.id.up_cnt_txt));
	}

	@Test
	public void signInFailsOnACancelledChooserOrAnAccountDriveRefuses() throws Exception {
		final CloudStorageActivity storage = openStorage();
		// a volume key on the loading dialog leaves the screen open
		BaseActivity.sharedDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		BaseActivity.sharedDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(storage.isFinishing());
		waitFor(new Check() {
			public boolean done() {
				return shadowOf(storage).peekNextStartedActivityForResult() != null;
			}
		});
		Intent chooser = shadowOf(storage).getNextStartedActivityForResult().intent;
		shadowOf(storage).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		settle();
		assertEquals(app().getString(R.string.msg_err_need_to_login), ShadowToast.getTextOfLatestToast());
		assertTrue(storage.isFinishing());

		// an account the device does not hold gets no token
		final CloudStorageActivity again = openStorage();
		waitFor(new Check() {
			public boolean done() {
				return shadowOf(again).peekNextStartedActivityForResult() != null;
			}
		});
		chooser = shadowOf(again).getNextStartedActivityForResult().intent;
		shadowOf(again).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "gone@example.com"));
		waitFor(new Check() {
			public boolean done() {
				return app().getString(R.string.msg_err_get_auth).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(CloudStorageActivity.cloudService.isConnected());
		assertTrue(titled("GalleryLock").isEmpty());
	}

	@Test
	public void titleBarSpinnerShowsWhileTheAlbumsLoadAndHidesAfter() throws Exception {
		// the album's row has its own bar; the title bar's comes first
		hidden(album("Trip"), "IMG_1.jpg", jpeg(Color.RED));
		// the opening refresh shows it; its 100 ms delayed hide waits on the looper's clock
		final View bar = openStorage().findViewById(R.id.progress);
		assertEquals(View.VISIBLE, bar.getVisibility());
		waitFor(new Check() {
			public boolean done() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return bar.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void storageMatchesAlbumsWithDriveFoldersAndScansEachRow() throws Exception {
		driveBetaPhoneAlpha();
		String gamma = album("Gamma");
		hidden(gamma, "IMG_5.jpg", jpeg(Color.GREEN));
		String root = titled("GalleryLock").get(0).getId();
		String remoteGamma = driveFolder(other, "Gamma", root);
		driveFile(other, "IMG_5.jpg", remoteGamma, "image/jpeg", jpeg(Color.GREEN));
		driveFile(other, "notes.txt", titled("Beta").get(0).getId(), "text/plain", new byte[] {1});
		driveFile(other, "MOV_2.mp4", titled("Beta").get(0).getId(), "video/mp4", new byte[] {2});
		CloudStorageActivity storage = signedIn();
		scanned(storage, "Alpha", 3);
		scanned(storage, "Beta", 3);
		scanned(storage, "Gamma", 4);

		// the Drive-only folder became an album, the phone-only album a Drive folder under GalleryLock
		assertEquals(3, storage.folders.size());
		assertEquals(root, titled("Alpha").get(0).getParents().get(0).getId());
		// rows count pictures and videos by name: the album's sample picture and notes.txt are left out,
		// and IMG_5.glk matches Drive's IMG_5.jpg by its original name
		String up = app().getString(R.string.up_dn_pics_vids_str);
		View alpha = row(storage, "Alpha");
		assertEquals(up.replace("@1", "1").replace("@2", "0"), text(alpha, R.id.up_cnt_txt));
		assertEquals(up.replace("@1", "0").replace("@2", "0"), text(alpha, R.id.down_cnt_txt));
		assertEquals(View.VISIBLE, alpha.findViewById(R.id.btn_updown).getVisibility());
		View beta = row(storage, "Beta");
		assertEquals(up.replace("@1", "1").replace("@2", "1"), text(beta, R.id.down_cnt_txt));
		assertEquals(View.VISIBLE, beta.findViewById(R.id.btn_updown).getVisibility());
		assertEquals(View.GONE, row(storage, "Gamma").findViewById(R.id.btn_updown).getVisibility());

		// a row's refresh scans that album again
		driveFile(other, "IMG_8.jpg", titled("Alpha").get(0).getId(), "image/jpeg", jpeg(Color.BLACK));
		row(storage, "Alpha").findViewById(R.id.btn_folder_refresh).performClick();
		scanned(storage, "Alpha", 3);
		assertEquals(up.replace("@1", "1").replace("@2", "0"), text(row(storage, "Alpha"), R.id.down_cnt_txt));

		// refresh-all scans every album again
		driveFile(other, "IMG_6.jpg", remoteGamma, "image/jpeg", jpeg(Color.GRAY));
		storage.findViewById(R.id.refresh_all_link).performClick();
		scanned(storage, "Gamma", 3);
		assertEquals(up.replace("@1", "1").replace("@2", "0"), text(row(storage, "Gamma"), R.id.down_cnt_txt));
	}

	@Test
	public void syncUploadsAndDownloadsThroughTheService() throws Exception {
		byte[][] data = driveBetaPhoneAlpha();
		byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
		driveFile(other, "MOV_1.mp4", titled("Beta").get(0).getId(), "video/mp4", video);
		// the setting of several albums at once: each album's list on its own thread
		setting("multi_transfer", true);
		final CloudStorageActivity storage = signedIn();
		assertEquals(FileTransferService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertNotNull(storage.transferService);
		scanned(storage, "Alpha", 3);
		scanned(storage, "Beta", 3);

		// on a mobile network the start asks first; OK starts it
		row(storage, "Alpha").findViewById(R.id.btn_updown).performClick();
		assertEquals(app().getString(R.string.msg_confirm_3g_transfer), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
		waitFor(new Check() {
			public boolean done() {
				return folder(storage, "Alpha").getProgress() != null && folder(storage, "Alpha").getProgress().getFinish() == 1
						&& folder(storage, "Beta").getProgress() != null && folder(storage, "Beta").getProgress().getFinish() == 1;
			}
		});
		for (String name : new String[] {"Alpha", "Beta"}) {
			View row = row(storage, name);
			assertEquals(app().getString(R.string.msg_transfer_finish), text(row, R.id.filename_txt));
			assertEquals(name.equals("Alpha") ? "1/1" : "2/2", text(row, R.id.folder_progress_txt));
			assertEquals(View.GONE, row.findViewById(R.id.btn_error_log).getVisibility());
		}

		// the hidden picture is on Drive in the album's folder under its original name
		File uploaded = titled("IMG_1.jpg").get(0);
		assertEquals(titled("Alpha").get(0).getId(), uploaded.getParents().get(0).getId());
		assertTrue(Arrays.equals(data[1], content(uploaded)));

		// Drive's picture is in the vault, with its thumbnail and its row in the album
		java.io.File vault = new java.io.File(Constants.protectedPath, "IMG_9.glk");
		assertTrue(Arrays.equals(data[0], Files.readAllBytes(vault.toPath())));
		assertFalse(new java.io.File(Constants.protectedPath, "IMG_9.jpg").exists());
		assertTrue(new java.io.File(Constants.thumbnailPath, "IMG_9.glk").exists());
		assertTrue(Arrays.equals(video, Files.readAllBytes(new java.io.File(Constants.protectedPath, "MOV_1.glh").toPath())));
		assertTrue(new java.io.File(Constants.thumbnailPath, "MOV_1.glh").exists());
		StringBuilder found = new StringBuilder();
		for (MediaItem item : rows(folder(storage, "Beta").getId())) {
			found.append(item.getFileName()).append(' ').append(item.getOrgFilePath()).append(' ').append(item.getMediaType()).append('\n');
		}
		assertTrue(found.toString(), found.indexOf("IMG_9.glk " + Constants.cameraPath + "/IMG_9.jpg 1\n") >= 0);
		assertTrue(found.toString(), found.indexOf("MOV_1.glh " + Constants.cameraPath + "/MOV_1.mp4 2\n") >= 0);

		// in sync now (refresh-all is refused while the service still holds an album)
		waitFor(new Check() {
			public boolean done() throws Exception {
				return storage.transferService.getFileNames().length == 0;
			}
		});
		storage.findViewById(R.id.refresh_all_link).performClick();
		scanned(storage, "Alpha", 4);
		scanned(storage, "Beta", 4);
	}

	@Test
	public void roamingMobileNetworkAsksWithTheRoamingMessage() throws Exception {
		driveBetaPhoneAlpha();
		final CloudStorageActivity storage = signedIn();
		scanned(storage, "Beta", 3);
		shadowOf((TelephonyManager) storage.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
		row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.msg_confirm_roaming_transfer), shadowOf(confirm).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertSame(confirm, ShadowDialog.getLatestDialog());
		assertNull(storage.transferQueue.getFolder("Beta"));
		waitFor(new Check() {
			public boolean done() {
				return folder(storage, "Beta").getProgress() != null && folder(storage, "Beta").getProgress().getFinish() == 1;
			}
		});
		assertEquals(app().getString(R.string.msg_transfer_finish), text(row(storage, "Beta"), R.id.filename_txt));
	}

	@Test
	public void stopCancelsTheAlbumsTransfer() throws Exception {
		driveBetaPhoneAlpha();
		final CloudStorageActivity storage = signedIn();
		scanned(storage, "Beta", 3);
		// Drive answers nothing while the test holds it, so the stop comes during the transfer
		synchronized (server) {
			row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
			press(DialogInterface.BUTTON_POSITIVE);
			waitFor(new Check() {
				public boolean done() throws Exception {
					return storage.transferService.getFileNames().length == 1;
				}
			});
			row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
			settle();
		}
		assertEquals(app().getString(R.string.msg_transfer_cancel), text(row(storage, "Beta"), R.id.filename_txt));
		waitFor(new Check() {
			public boolean done() throws Exception {
				return storage.transferService.getFileNames().length == 0;
			}
		});
		assertFalse(new java.io.File(Constants.protectedPath, "IMG_9.glk").exists());
		assertFalse(new java.io.File(Constants.protectedPath, "IMG_9.jpg").exists());
		assertEquals(1, rows(folder(storage, "Beta").getId()).size());
	}

	@Test
	public void failedTransferShowsTheErrorLog() throws Exception {
		driveBetaPhoneAlpha();
		final CloudStorageActivity storage = signedIn();
		scanned(storage, "Beta", 3);
		server.stop();
		row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Check() {
			public boolean done() {
				return folder(storage, "Beta").getProgress() != null && folder(storage, "Beta").getProgress().getFinish() == 1;
			}
		});
		View row = row(storage, "Beta");
		assertEquals("0/1", text(row, R.id.folder_progress_txt));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_error_log).getVisibility());
		row.findViewById(R.id.btn_error_log).performClick();
		assertEquals("- " + app().getString(R.string.msg_err_cloud_network) + "\n",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void wifiOnlyAndMobileNetworkChecksComeBeforeTheTransfer() throws Exception {
		driveBetaPhoneAlpha();
		setting("wifi_only", true);
		final CloudStorageActivity storage = signedIn();
		scanned(storage, "Beta", 3);
		row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
		assertEquals(app().getString(R.string.msg_confirm_wifi_not_connected),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertNotNull(storage.transferQueue.getFolder("Beta"));

		setting("wifi_only", false);
		row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
		assertEquals(app().getString(R.string.msg_confirm_3g_transfer), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(storage.transferQueue.getFolder("Beta"));
		assertEquals(0, storage.transferService.getFileNames().length);
	}
}
