package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The PIN lock (PasswordActivity) as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class LockPinTest {
	@Before
	public void setUp() {
		offline();
		prefs().setFirstStartDone();
	}

	@After
	public void tearDown() {
		reset();
	}

	private static PasswordActivity openLock() throws Exception {
		return open(next(launch(), PasswordActivity.class));
	}

	private static int wrongCount() {
		return shared().getInt("tmp_tobedelete24", 0);
	}

	@Test
	public void keypadUnlocksWithRightPinAndRejectsWrongOne() throws Exception {
		edit().putBoolean("use_vibra", true).commit();
		PasswordActivity lock = openLock();
		EditText field = (EditText) lock.findViewById(R.id.password);

		// keys append their tag; backspace drops one, a long press on it clears
		type(lock, "120");
		assertEquals("120", field.getText().toString());
		lock.findViewById(R.id.btn_delete).performClick();
		assertEquals("12", field.getText().toString());
		lock.findViewById(R.id.btn_delete).performLongClick();
		assertEquals("", field.getText().toString());

		// a wrong PIN empties the field, says so in the hint, shakes, vibrates and is counted
		type(lock, "1234");
		lock.findViewById(R.id.submit).performClick();
		assertEquals("", field.getText().toString());
		assertEquals(lock.getString(R.string.msg_err_2), field.getHint().toString());
		assertNotNull(field.getAnimation());
		assertEquals(50, shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1, wrongCount());
		assertNull(shadowOf(lock).getNextStartedActivity());

		// an empty Submit is not counted
		lock.findViewById(R.id.submit).performClick();
		assertEquals(1, wrongCount());

		// the default PIN opens the albums and clears the count
		type(lock, "7777");
		lock.findViewById(R.id.submit).performClick();
		next(lock, FolderActivity.class);
		assertTrue(lock.isFinishing());
		assertEquals(0, wrongCount());
	}

	@Test
	public void longPressesSaveTheTypedPinOnlyAfterTheStoredOne() throws Exception {
		PasswordActivity lock = openLock();
		// a long press on 0 after any other code leaves the long press on Submit without effect
		type(lock, "0070");
		lock.findViewById(R.id.num0).performLongClick();
		lock.findViewById(R.id.btn_delete).performLongClick();
		type(lock, "1111");
		lock.findViewById(R.id.submit).performLongClick();
		assertEquals("7777", prefs().getPassword());

		// after the stored PIN it saves what is typed next
		lock.findViewById(R.id.btn_delete).performLongClick();
		type(lock, "7777");
		lock.findViewById(R.id.num0).performLongClick();
		lock.findViewById(R.id.btn_delete).performLongClick();
		type(lock, "1111");
		lock.findViewById(R.id.submit).performLongClick();
		assertEquals("1111", prefs().getPassword());
	}

	@Test
	public void autoUnlockOpensAlbumsWhileTyping() throws Exception {
		edit().putBoolean("auto_login", true).commit();
		prefs().setPassword("2580");
		PasswordActivity lock = openLock();
		type(lock, "258");
		assertNull(shadowOf(lock).getNextStartedActivity());
		assertEquals(0, wrongCount());
		type(lock, "0");
		next(lock, FolderActivity.class);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void backLeavesToHome() throws Exception {
		PasswordActivity lock = openLock();
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void fakeCrashDialogHidesTheKeypadUntilLongPress() throws Exception {
		edit().putBoolean("use_fake_popup", true).commit();
		PasswordActivity lock = openLock();
		AlertDialog fake = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(fake.isShowing());
		assertEquals(View.GONE, lock.findViewById(R.id.password_layout).getVisibility());
		fake.getButton(AlertDialog.BUTTON_NEGATIVE).performLongClick();
		assertFalse(fake.isShowing());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.password_layout).getVisibility());

		// a plain press on "force close" leaves to home
		lock = openLock();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());
		assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
