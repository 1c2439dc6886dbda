package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;

import com.meltevel.gallerylock.pattern.PatternCell;
import com.meltevel.gallerylock.pattern.PatternStore;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The launcher: first-run intro, then the lock (PIN or pattern) or the albums. */
@RunWith(RobolectricTestRunner.class)
public class LockStartTest {
	@Before
	public void setUp() {
		offline();
	}

	@After
	public void tearDown() {
		reset();
	}

	@Test
	public void freshInstallShowsIntroThenLock() throws Exception {
		final MainActivity main = launch();
		StartupActivity intro = open(next(main, StartupActivity.class));
		waitFor(new Check() {
			public boolean done() {
				return main.isFinishing();
			}
		});
		assertTrue(new File(Constants.protectedPath, ".nomedia").exists());

		// four pages on the GOOGLE market; Next walks them, the last one says Start, Back steps back
		assertEquals(4, intro.instructionPager.getAdapter().getCount());
		Button nextButton = (Button) intro.findViewById(R.id.btn_next);
		for (int i = 0; i < 3; i++) {
			nextButton.performClick();
		}
		assertEquals(3, intro.instructionPager.getCurrentItem());
		assertEquals(intro.getString(R.string.btn_start), nextButton.getText().toString());
		intro.findViewById(R.id.btn_back).performClick();
		assertEquals(intro.getString(R.string.btn_next), nextButton.getText().toString());
		nextButton.performClick();
		nextButton.performClick();
		assertEquals("", next(intro, PasswordActivity.class).getStringExtra("action"));
		assertTrue(intro.isFinishing());

		// other markets have three pages
		MarketConfig.marketName = "SKT";
		intro = open(new Intent(app(), StartupActivity.class));
		assertEquals(3, intro.instructionPager.getAdapter().getCount());
		intro.findViewById(R.id.btn_next).performClick();
		intro.findViewById(R.id.btn_next).performClick();
		assertEquals(intro.getString(R.string.btn_start), ((Button) intro.findViewById(R.id.btn_next)).getText().toString());
	}

	@Test
	public void laterStartsOpenPinPatternOrAlbums() throws Exception {
		SettingsStore prefs = prefs();
		prefs.setFirstStartDone();
		open(next(launch(), PasswordActivity.class));

		new PatternStore(app().getContentResolver(), app()).saveLockPattern(Arrays.asList(PatternCell.of(0, 0), PatternCell.of(1, 1)));
		edit().putBoolean("use_pattern", true).commit();
		next(launch(), PatternPasswordActivity.class);

		edit().putBoolean("enable_password", false).commit();
		next(launch(), FolderActivity.class);
	}

	@Test
	public void passwordResetRestartsWithDefaultPin() throws Exception {
		SettingsStore prefs = prefs();
		prefs.setFirstStartDone();
		prefs.setPassword("1234");
		edit().putBoolean("enable_password", false).commit();

		// the intent of the reset dialogs' buttons (StartMainListener, RestartAppClickListener)
		Intent restart = new Intent(app(), MainActivity.class).putExtra("initPassword", true);
		next(open(restart), PasswordActivity.class);
		assertTrue(prefs.isPasswordEnabled());
		assertEquals("7777", prefs.getPassword());
	}

	@Test
	public void unusableStorageIsReportedAndTheLauncherStillCloses() throws Exception {
		File notADirectory = new File(app().getFilesDir(), "card");
		notADirectory.createNewFile();
		edit().putString("choose_sdroot", notADirectory.getPath()).commit();
		final MainActivity main = launch();
		waitFor(new Check() {
			public boolean done() {
				return main.isFinishing();
			}
		});
		assertEquals(app().getString(R.string.msg_err_1), ShadowToast.getTextOfLatestToast());
	}
}
