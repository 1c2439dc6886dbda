package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** Relock: the screen going off or leaving the app closes its screens, so the next open asks again. */
@RunWith(RobolectricTestRunner.class)
public class LockRelockTest {
	static final ComponentName LAUNCHER = new ComponentName("com.example.launcher", "com.example.launcher.Home");

	@Before
	public void setUp() {
		offline();
		prefs().setFirstStartDone();
		// the device's home screen
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(LAUNCHER, home);
	}

	@After
	public void tearDown() {
		reset();
	}

	/** The activity the system reports on top of the running tasks. */
	private static void onTop(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void screenOffSendsHomeAndLeavingClosesTheAlbums() throws Exception {
		ActivityController<FolderActivity> albums = unlock();

		onTop(new ComponentName(app(), FolderActivity.class));
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// the home screen is in front when the albums stop: every screen of the app closes
		onTop(LAUNCHER);
		albums.pause().stop();
		assertTrue(albums.get().isFinishing());
		next(launch(), PasswordActivity.class);
	}

	@Test
	public void movingWithinTheAppOrHomeExitOffKeepsTheAlbums() throws Exception {
		ActivityController<FolderActivity> albums = unlock();
		onTop(new ComponentName(app(), GalleryActivity.class));
		albums.pause().stop();
		assertFalse(albums.get().isFinishing());

		edit().putBoolean("use_home_exit", false).commit();
		albums.restart().resume();
		onTop(LAUNCHER);
		albums.pause().stop();
		assertFalse(albums.get().isFinishing());
	}
}
