package com.meltevel.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltevel.gallerylock.pattern.LockPatternView;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.gallerylock.util.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Steps the lock tests share: open screens as the app starts them, follow them, draw patterns. */
final class LockFixture {
	interface Check {
		boolean done() throws Exception;
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SettingsStore prefs() {
		return new SettingsStore(app());
	}

	/** The app's settings file, as the settings screen writes it. */
	static android.content.SharedPreferences shared() {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(app());
	}

	static android.content.SharedPreferences.Editor edit() {
		return shared().edit();
	}

	/** Puts back the process-wide switches a test may have changed. */
	static void reset() {
		MarketConfig.marketName = "GOOGLE";
		Constants.dialEnabled = false;
		BaseActivity.activeActivities.clear();
	}

	/** A device without network: the app starts none of its server requests. */
	static void offline() {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIMAX }) {
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Starts the activity the intent names, as the system does for the app's startActivity. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		assertNotNull("no screen was started", intent);
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher's start of the app: the manifest's MAIN/LAUNCHER activity. */
	static MainActivity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		intent.setClassName(app(), app().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
		return open(intent);
	}

	/** The next screen the activity started, checked for its class. */
	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The latest start of the given service among those the app asked for, or null. */
	static Intent startedService(Class<?> service) {
		Intent found = null;
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
				found = intent;
			}
		}
		return found;
	}

	/** The latest start of the given activity among those the app asked for, or null. */
	static Intent startedActivity(Class<?> activity) {
		Intent found = null;
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
				found = intent;
			}
		}
		return found;
	}

	/** Runs the main looper until the check holds (the app's work runs on raw threads). */
	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.done()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Types digits on the PIN keypad. */
	static void type(PasswordActivity lock, String digits) {
		int[] keys = { R.id.num0, R.id.num01, R.id.num02, R.id.num03, R.id.num04, R.id.num05, R.id.num06,
				R.id.num07, R.id.num08, R.id.num09 };
		for (char c : digits.toCharArray()) {
			lock.findViewById(keys[c - '0']).performClick();
		}
	}

	/** The albums as the right PIN opens them from the launcher. */
	static ActivityController<FolderActivity> unlock() throws Exception {
		PasswordActivity lock = open(next(launch(), PasswordActivity.class));
		type(lock, "7777");
		lock.findViewById(R.id.submit).performClick();
		return Robolectric.buildActivity(FolderActivity.class, next(lock, FolderActivity.class)).setup();
	}

	/** Draws a pattern on the view with the finger: cells given as row * 3 + column. */
	static void draw(View view, int... cells) {
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 300);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			touch(view, t, action, cells[i]);
		}
		touch(view, t, MotionEvent.ACTION_UP, cells[cells.length - 1]);
	}

	private static void touch(View view, long t, int action, int cell) {
		MotionEvent event = MotionEvent.obtain(t, t, action, 50 + 100 * (cell % 3), 50 + 100 * (cell / 3), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static LockPatternView patternView(Activity activity) {
		return (LockPatternView) activity.findViewById(R.id.lockPattern);
	}
}
