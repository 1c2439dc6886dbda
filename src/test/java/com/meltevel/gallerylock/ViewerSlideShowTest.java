package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.ViewerFixture.openAlbum;
import static com.meltevel.gallerylock.ViewerFixture.openViewer;
import static com.meltevel.gallerylock.ViewerFixture.prefs;
import static com.meltevel.gallerylock.ViewerFixture.runFor;
import static com.meltevel.gallerylock.ViewerFixture.tap;
import static com.meltevel.gallerylock.ViewerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;

/** The slide show: its button and its start extra, the period, the order, and what stops it. */
@RunWith(RobolectricTestRunner.class)
public class ViewerSlideShowTest {
	@ClassRule
	public static TestRule gallery = ViewerFixture.realGallerySelection();

	@Before
	public void album() throws Exception {
		ViewerFixture.storage();
		// The viewer shows IMG_4, IMG_3, IMG_1 (newest first).
		ViewerFixture.hide("IMG_1", 1, 40, 30);
		ViewerFixture.hide("IMG_3", 1, 40, 30);
		ViewerFixture.hide("IMG_4", 1, 40, 30);
	}

	@Test
	public void buttonAdvancesEachPeriodWrapsAndTapStops() throws Exception {
		ViewerFixture.settings().edit().putString("slideshow_seconds", "1").commit();
		final SlideShowActivity viewer = openViewer(2);
		long start = System.nanoTime();
		viewer.findViewById(R.id.icon_slideshow).performClick();
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.info).getVisibility());

		// From the button the first slide comes after 1 s, then one every 1 s + 500 ms; the last wraps to the first.
		waitFor(atPosition(viewer, 0));
		long first = System.nanoTime();
		assertTrue(first - start >= 950000000L);
		waitFor(atPosition(viewer, 1));
		assertTrue(System.nanoTime() - first >= 1450000000L);

		tap(viewer);
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.info).getVisibility());
		int stoppedAt = viewer.position;
		runFor(1700);
		assertEquals(stoppedAt, viewer.position);
	}

	@Test
	public void menuKeyAndLeavingStopIt() throws Exception {
		ViewerFixture.settings().edit().putString("slideshow_seconds", "0").commit();
		SlideShowActivity viewer = openViewer(0);
		viewer.findViewById(R.id.icon_slideshow).performClick();
		waitFor(atPosition(viewer, 1));
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		runFor(1600);
		assertEquals(1, viewer.position);

		LockFixture.offline();
		ActivityController<SlideShowActivity> controller = Robolectric.buildActivity(SlideShowActivity.class, viewer.getIntent()).setup();
		viewer = controller.get();
		viewer.findViewById(R.id.icon_slideshow).performClick();
		waitFor(atPosition(viewer, 1));
		controller.pause().stop();
		runFor(1600);
		assertEquals(1, viewer.position);
	}

	@Test
	public void randomOrderPicksTheNextSlideAtRandom() throws Exception {
		ViewerFixture.settings().edit().putString("slideshow_seconds", "0").putBoolean("random_order", true).commit();
		SlideShowActivity viewer = openViewer(0);
		viewer.random = new Random() {
			public int nextInt(int bound) {
				return 2;
			}
		};
		viewer.findViewById(R.id.icon_slideshow).performClick();
		final SlideShowActivity shown = viewer;
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return shown.position != 0;
			}
		});
		viewer.stopSlideShow();
		// In order the first slide would be 1.
		assertEquals(2, viewer.position);
		assertEquals(2, viewer.viewPager.getCurrentItem());
	}

	@Test
	public void slideShowExtraStartsAtOnceWithMusic() throws Exception {
		ViewerFixture.settings().edit().putString("slideshow_seconds", "0").commit();
		prefs().setMp3Path(ViewerFixture.app().getFilesDir().getPath());
		GalleryActivity gallery = openAlbum();
		new SlideShowClickListener(gallery).onClick(null);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		SlideShowActivity viewer = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.info).getVisibility());
		assertEquals(R.drawable.icon_osd_pause, shadowOf(viewer.playButton.getDrawable()).getCreatedFromResId());
		assertTrue(ViewerFixture.musicActions().contains(1));
		waitFor(atPosition(viewer, 1));
		viewer.stopSlideShow();
	}

	static ViewerFixture.Check atPosition(final SlideShowActivity viewer, final int position) {
		return new ViewerFixture.Check() {
			public boolean done() {
				return viewer.viewPager.getCurrentItem() == position && viewer.position == position;
			}
		};
	}
}
