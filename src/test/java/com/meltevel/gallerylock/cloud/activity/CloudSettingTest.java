package com.meltevel.gallerylock.cloud.activity;

import static com.meltevel.gallerylock.cloud.activity.CloudFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.api.services.drive.Drive;
import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.stubs.DriveServer;
import com.meltevel.gallerylock.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cloud settings screen with logout, and the purchase gate of the lite build. */
@RunWith(RobolectricTestRunner.class)
public class CloudSettingTest {
	DriveServer server;

	@Before
	public void setUp() throws Exception {
		server = startDrive();
		albumListRan();
		prefs().setCurrentCloud(2);
		prefs().setDriveAccount("");
	}

	@After
	public void tearDown() {
		Constants.dialEnabled = false;
		stopDrive(server);
	}

	private static CloudSettingActivity settings(CloudStorageActivity storage) {
		storage.findViewById(R.id.setting).performClick();
		Intent intent = shadowOf(storage).getNextStartedActivity();
		return Robolectric.buildActivity(CloudSettingActivity.class, intent).setup().get();
	}

	/** Taps the setting's row in the list. */
	private static void click(CloudSettingActivity settings, String key) {
		ListAdapter adapter = settings.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
				settings.getListView().performItemClick(null, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError(key + " not shown");
	}

	@Test
	public void settingsShowTheAccountAndLogoutReturnsToTheAlbums() throws Exception {
		album("Alpha");
		CloudStorageActivity storage = signedIn();
		CloudSettingActivity settings = settings(storage);
		Preference account = settings.findPreference("account_info");
		assertEquals("Google Drive account", account.getTitle().toString());
		assertEquals(" " + ACCOUNT + "\n Total: 15 GB, used: 0 Byte", account.getSummary().toString());
		assertNull("the full build has no add-on to buy", settings.findPreference("buy_addon"));
		assertTrue(settings.findPreference("pc_client_link").getSummary().toString().contains("http://drive.google.com"));

		click(settings, "wifi_only");
		click(settings, "multi_transfer");
		assertTrue(prefs().isWifiOnly());
		assertTrue(prefs().isMultiTransfer());

		click(settings, "logout");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(app().getString(R.string.msg_logout), ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getDriveAccount());
		assertFalse(prefs().isCloudLogon(2));
		assertEquals(FolderActivity.class.getName(), shadowOf(storage).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(service).isStoppedBySelf());

		// signing in again finds the album and its Drive folder matched, and scans the album
		scanned(signedIn(), "Alpha", 4);
	}

	@Test
	public void liteBuildCountsFreeTransfersAndOffersTheAddOnWhenNoneAreLeft() throws Exception {
		Constants.dialEnabled = true;
		for (int i = 0; i < 99; i++) {
			prefs().increaseTmpDeleteSixteenValue(2);
		}
		Drive other = otherDevice();
		String beta = driveFolder(other, "Beta", driveFolder(other, "GalleryLock", null));
		driveFile(other, "IMG_9.jpg", beta, "image/jpeg", jpeg(Color.BLUE));
		String alpha = album("Alpha");
		hidden(alpha, "IMG_1.jpg", jpeg(Color.RED));
		hidden(alpha, "IMG_2.jpg", jpeg(Color.GREEN));
		final CloudStorageActivity storage = signedIn();
		assertEquals(View.VISIBLE, storage.findViewById(R.id.remain_cnt_layout).getVisibility());
		assertEquals("1", ((TextView) storage.findViewById(R.id.remain_cnt_link)).getText().toString());
		scanned(storage, "Alpha", 3);
		scanned(storage, "Beta", 3);

		// one free transfer left: the album's list still goes, and every file counts up to the limit
		row(storage, "Alpha").findViewById(R.id.btn_updown).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Check() {
			public boolean done() {
				return folder(storage, "Alpha").getProgress() != null && folder(storage, "Alpha").getProgress().getFinish() == 1;
			}
		});
		assertEquals("2/2", text(row(storage, "Alpha"), R.id.folder_progress_txt));
		assertEquals(100, prefs().getTmpDeleteSixteenValue(2));
		assertEquals("0", ((TextView) storage.findViewById(R.id.remain_cnt_link)).getText().toString());

		// none left: the start offers the add-on and nothing is handed to the service
		row(storage, "Beta").findViewById(R.id.btn_updown).performClick();
		settle();
		assertNotNull(storage.transferQueue.getFolder("Beta"));
		Dialog buy = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) buy.findViewById(R.id.txt_summary)).getText().toString()
				.startsWith(app().getString(R.string.msg_err_insufficient_transfer_cnt)));
		buy.findViewById(R.id.btn_submit).performClick();
		Intent intent = shadowOf(storage).getNextStartedActivity();
		assertEquals(CloudPurchaseAddonActivity.class.getName(), intent.getComponent().getClassName());

		// the add-on screen (also the settings' entry): the purchase server can't be had, so nothing unlocks
		CloudSettingActivity settings = settings(storage);
		click(settings, "buy_addon");
		assertEquals(intent.getComponent(), shadowOf(settings).getNextStartedActivity().getComponent());
		CloudPurchaseAddonActivity addon = Robolectric.buildActivity(CloudPurchaseAddonActivity.class, intent).setup().get();
		assertEquals("drive_addon", addon.addonType);
		addon.findViewById(R.id.btn_buy).performClick();
		waitFor(new Check() {
			public boolean done() {
				return app().getString(R.string.msg_err_inapp_server_health_err).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(BaseActivity.sharedDialog.isShowing());
		assertFalse(addon.isFinishing());
		assertFalse(CloudUtils.isCloudEnabled(app(), 2));

		// a count that does not read back counts as used up
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("tmp_tobedelete161", "%%").commit();
		assertEquals(100, prefs().getTmpDeleteSixteenValue(1));
	}
}
