package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.meltevel.gallerylock.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Stealth dial: the outgoing-call broadcast with "*" + the password opens the app. */
@RunWith(RobolectricTestRunner.class)
public class LockDialTest {
	/** The number the call goes on with after the app's receiver, null when it was cancelled. */
	String dialled;

	@Before
	public void setUp() {
		offline();
		prefs().setFirstStartDone();
		System.setProperty("gallerylock.smtp.auth", "user,secret");
		// the phone's dialer
		ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(dialer);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
	}

	@After
	public void tearDown() {
		reset();
		System.clearProperty("gallerylock.smtp.auth");
	}

	/** Dials the number: the system's ordered NEW_OUTGOING_CALL broadcast. */
	private void dial(String number) {
		dialled = "unset";
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		app().sendOrderedBroadcast(call, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dialled = getResultData();
			}
		}, null, 0, number, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void starPasswordOpensTheApp() throws Exception {
		dial("*7777");
		assertNull(dialled);
		assertNotNull(startedActivity(FolderActivity.class));

		// the lite build with dial launch on asks for the password first
		Constants.dialEnabled = true;
		edit().putBoolean("tmp_tobedelete33", true).commit();
		dial("*7777");
		assertNull(dialled);
		assertNotNull(startedActivity(PasswordActivity.class));
	}

	@Test
	public void resetCodeMailsThePasswordAndOtherStarCodesCountAsWrong() throws Exception {
		dial("*#0000");
		assertNull(dialled);
		assertEquals(app().getString(R.string.msg_err_not_set_email), ShadowToast.getTextOfLatestToast());
		edit().putString("tmp_tobedelete23", "me@example.com").commit();
		dial("*#0000");
		assertEquals(app().getString(R.string.msg_progressing), ShadowToast.getTextOfLatestToast());
		// the mail server here refuses the connection
		waitFor(new Check() {
			public boolean done() {
				return app().getString(R.string.msg_err_send_email_fail).equals(ShadowToast.getTextOfLatestToast());
			}
		});

		dial("*1234");
		assertEquals("*1234", dialled);
		assertEquals(1, shared().getInt("tmp_tobedelete24", 0));
		assertNull(startedActivity(FolderActivity.class));

		dial("0101234");
		assertEquals("0101234", dialled);
		assertEquals(1, shared().getInt("tmp_tobedelete24", 0));
	}

	@Test
	public void aNewInstallOpensOnlyOnStarPasswordAndAnOlderOneOnTheBarePasswordToo() throws Exception {
		// the first start records the installed version; the intro then runs to its end
		edit().remove("tmp_tobedelete32").putBoolean("firstStart", true).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		prefs().setFirstStartDone();
		dial("7777");
		assertEquals("7777", dialled);
		assertNull(startedActivity(FolderActivity.class));

		edit().putInt("tmp_tobedelete32", 113).commit();
		dial("7777");
		assertNull(dialled);
		assertNotNull(startedActivity(FolderActivity.class));
	}

	@Test
	public void liteBuildWithoutDialLaunchIgnoresTheCode() throws Exception {
		Constants.dialEnabled = true;
		dial("*7777");
		assertEquals("*7777", dialled);
		assertNull(startedActivity(PasswordActivity.class));
	}
}
