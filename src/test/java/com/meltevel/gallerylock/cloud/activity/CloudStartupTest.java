package com.meltevel.gallerylock.cloud.activity;

import static com.meltevel.gallerylock.cloud.activity.CloudFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;

import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.SettingsActivity;
import com.meltevel.gallerylock.cloud.DropboxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The ways into the cloud screens, the choice of a cloud, and Dropbox's part. */
@RunWith(RobolectricTestRunner.class)
public class CloudStartupTest {

	@Before
	public void setUp() {
		albumListRan();
	}

	private static String next(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static CloudStartupActivity startup() {
		return Robolectric.buildActivity(CloudStartupActivity.class, new Intent(app(), CloudStartupActivity.class)).setup().get();
	}

	@Test
	public void cloudButtonOpensTheChoiceAndNextOpensStorageForTheChosenCloud() throws Exception {
		FolderActivity albums = Robolectric.buildActivity(FolderActivity.class, new Intent(app(), FolderActivity.class)).setup().get();
		albums.findViewById(R.id.cloud_icon).performClick();
		Intent intent = shadowOf(albums).getNextStartedActivity();
		assertEquals(CloudStartupActivity.class.getName(), intent.getComponent().getClassName());
		CloudStartupActivity startup = Robolectric.buildActivity(CloudStartupActivity.class, intent).setup().get();

		// Next wants a choice first
		startup.findViewById(R.id.btn_next).performClick();
		settle();
		assertEquals(app().getString(R.string.msg_choose_cloud_null), ShadowToast.getTextOfLatestToast());
		assertNull(next(startup));

		prefs().setDriveAccount("old@example.com");
		startup.findViewById(R.id.drive_layout).performClick();
		assertEquals("Google Drive Start", ((Button) startup.findViewById(R.id.btn_next)).getText().toString());
		startup.findViewById(R.id.btn_next).performClick();
		assertEquals(2, prefs().getCurrentCloud());
		assertEquals("", prefs().getDriveAccount());
		assertEquals(CloudStorageActivity.class.getName(), next(startup));
		assertTrue(startup.isFinishing());

		// a chosen cloud that is logged on opens storage straight away, a logged-off one the choice
		albums.findViewById(R.id.cloud_icon).performClick();
		assertEquals(CloudStorageActivity.class.getName(), next(albums));
		prefs().setCloudLogon(2, false);
		albums.findViewById(R.id.cloud_icon).performClick();
		assertEquals(CloudStartupActivity.class.getName(), next(albums));
	}

	@Test
	public void settingsCloudEntryOpensTheChoice() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app(), SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
		ListAdapter adapter = settings.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if ("cloud_screen".equals(((Preference) adapter.getItem(i)).getKey())) {
				settings.getListView().performItemClick(null, i, adapter.getItemId(i));
			}
		}
		assertEquals(CloudStartupActivity.class.getName(), next(settings));
	}

	@Test
	public void dropboxNeverLinksSoItsLoginFails() throws Exception {
		album("Alpha");
		CloudStartupActivity startup = startup();
		startup.findViewById(R.id.dropbox_layout).performClick();
		startup.findViewById(R.id.btn_next).performClick();
		assertEquals(1, prefs().getCurrentCloud());

		ActivityController<CloudStorageActivity> screen = storageScreen();
		final CloudStorageActivity storage = screen.get();
		waitFor(new Check() {
			public boolean done() {
				return folder(storage, "Alpha").getRowCount() == 4;
			}
		});
		assertFalse(CloudStorageActivity.cloudService.isConnected());

		// the Dropbox link opens Dropbox's pages; their callback keeps the key pair
		assertEquals(View.VISIBLE, storage.findViewById(R.id.droupbox_link_layout).getVisibility());
		storage.findViewById(R.id.dropbox_link).performClick();
		Intent intent = shadowOf(storage).getNextStartedActivity();
		CloudWebViewActivity web = Robolectric.buildActivity(CloudWebViewActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals(intent.getStringExtra("urlStr"), shadowOf(view).getLastLoadedUrl());
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"db-key://1/connect?oauth_token=t1&oauth_token_secret=s1&uid=7"));
		assertTrue(web.isFinishing());
		assertTrue(DropboxHelper.hasDropboxCredentials(app()));

		// back on the storage screen the login runs again and fails: message and the screen closes
		screen.pause().resume();
		waitFor(new Check() {
			public boolean done() {
				return storage.isFinishing();
			}
		});
		assertEquals(app().getString(R.string.msg_err_get_auth), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkTheStorageScreenClosesAtOnce() throws Exception {
		prefs().setCurrentCloud(2);
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		// a screen finished in onCreate goes no further than onCreate
		CloudStorageActivity storage = Robolectric.buildActivity(CloudStorageActivity.class,
				new Intent(app(), CloudStorageActivity.class)).create().get();
		settle();
		assertEquals(app().getString(R.string.msg_err_network), ShadowToast.getTextOfLatestToast());
		assertTrue(storage.isFinishing());
		assertNull(shadowOf(app()).getNextStartedService());
	}
}
