package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.meltevel.gallerylock.pattern.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Setting a pattern (ChooseLockPatternExampleActivity) and the pattern lock (PatternPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
	@Before
	public void setUp() {
		offline();
		prefs().setFirstStartDone();
	}

	@After
	public void tearDown() {
		reset();
	}

	/** Colour and radius of the bottom-right dot, the last one the view paints. */
	private static String lastDot(LockPatternView view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas.CirclePaintHistoryEvent dot = shadowOf(canvas).getDrawnCircle(8);
		return Integer.toHexString(dot.paint.getColor()) + " " + dot.radius;
	}

	private static void choosePattern() throws Exception {
		// the intent of Settings' "pattern" and "use_pattern" preferences
		Intent intent = new Intent(app(), ChooseLockPatternExampleActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ChooseLockPatternExampleActivity choose = open(intent);
		TextView header = (TextView) choose.findViewById(R.id.choose_pattern_header);
		draw(patternView(choose), 0, 1, 2, 5);
		assertEquals(choose.getString(R.string.choose_pattern_confirm), header.getText().toString());
		draw(patternView(choose), 0, 1, 2);
		assertEquals(choose.getString(R.string.choose_pattern_mismatch), header.getText().toString());
		draw(patternView(choose), 0, 1, 2, 5);
		draw(patternView(choose), 0, 1, 2, 5);
		assertTrue(choose.isFinishing());
		edit().putBoolean("use_pattern", true).commit();
	}

	@Test
	public void chosenPatternUnlocksAndWrongOneIsShownRecordedAndCleared() throws Exception {
		choosePattern();
		assertTrue(new File(app().getFilesDir(), "perfect_applock_gesture.key").length() > 0);

		PatternPasswordActivity lock = open(next(launch(), PatternPasswordActivity.class));
		LockPatternView view = patternView(lock);

		// a wrong pattern (the diagonal, "159") is drawn in the wrong colour, counted, cleared after 2 s
		draw(view, 0, 4, 8);
		assertEquals("ffff4444 15.0", lastDot(view));
		assertEquals(1, shared().getInt("tmp_tobedelete24", 0));
		assertNull(shadowOf(lock).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("ffbbbbbb 10.0", lastDot(view));

		draw(view, 0, 1, 2, 5);
		next(lock, FolderActivity.class);
		assertTrue(lock.isFinishing());
		assertEquals(0, shared().getInt("tmp_tobedelete24", 0));
	}

	@Test
	public void inputChangeSwitchesToPin() throws Exception {
		choosePattern();
		PatternPasswordActivity lock = open(next(launch(), PatternPasswordActivity.class));
		lock.findViewById(R.id.input_change).performClick();
		assertEquals("", next(lock, PasswordActivity.class).getStringExtra("action"));
		assertTrue(lock.isFinishing());
	}
}
