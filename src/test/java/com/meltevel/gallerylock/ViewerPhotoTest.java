package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.ViewerFixture.openViewer;
import static com.meltevel.gallerylock.ViewerFixture.shownImage;
import static com.meltevel.gallerylock.ViewerFixture.swipe;
import static com.meltevel.gallerylock.ViewerFixture.tap;
import static com.meltevel.gallerylock.ViewerFixture.runFor;
import static com.meltevel.gallerylock.ViewerFixture.settle;
import static com.meltevel.gallerylock.ViewerFixture.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltevel.gallerylock.view.GestureImageView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The photo viewer opened from an album: pages, strip, title and counter, and the controls a tap toggles. */
@RunWith(RobolectricTestRunner.class)
public class ViewerPhotoTest {
	@ClassRule
	public static TestRule gallery = ViewerFixture.realGallerySelection();

	@Before
	public void album() throws Exception {
		ViewerFixture.album();
	}

	@Test
	public void tappedImageOpensViewerThereAndSwipes() throws Exception {
		final SlideShowActivity viewer = openViewer(3);
		assertEquals(2, viewer.viewPager.getCurrentItem());
		assertEquals("IMG_1.jpg", viewer.titleView.getText().toString());
		assertEquals("3/3", viewer.positionView.getText().toString());
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return shownImage(viewer) != null && ((ImageView) viewer.gallery.getSelectedView()).getDrawable() != null;
			}
		});

		swipe(viewer, 50, 300);
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertEquals(1, viewer.gallery.getSelectedItemPosition());
		assertEquals("IMG_3.glk", viewer.currentItem.getFileName());
		assertEquals("IMG_3.jpg", viewer.titleView.getText().toString());
		assertEquals("2/3", viewer.positionView.getText().toString());
	}

	@Test
	public void tapHidesAndShowsControls() throws Exception {
		SlideShowActivity viewer = openViewer(0);
		View strip = viewer.findViewById(R.id.info);
		tap(viewer);
		assertEquals(View.INVISIBLE, strip.getVisibility());
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.title_bar).getVisibility());
		tap(viewer);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.title_bar).getVisibility());
	}

	@Test
	public void prevAndNextButtonsWrapAround() throws Exception {
		SlideShowActivity viewer = openViewer(0);
		viewer.findViewById(R.id.btn_image_prev).performClick();
		settle();
		assertEquals(2, viewer.viewPager.getCurrentItem());
		assertEquals("IMG_1.glk", viewer.currentItem.getFileName());
		viewer.findViewById(R.id.btn_image_next).performClick();
		settle();
		assertEquals(0, viewer.viewPager.getCurrentItem());
		assertEquals("IMG_4.glk", viewer.currentItem.getFileName());
	}

	@Test
	@Config(qualifiers = "w350dp-h600dp-xxhdpi")
	public void pinchZoomHoldsPagerAndReloadsAtHighQuality() throws Exception {
		// 1400 px square: the "middle" load keeps it whole on this 1050 px screen, "high" samples it by 2.
		ViewerFixture.hide("IMG_5", 1, 1400, 1400);
		final SlideShowActivity viewer = openViewer(0);
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return shownImage(viewer) != null;
			}
		});
		final GestureImageView image = shownImage(viewer);
		assertEquals(1400, image.getDrawable().getIntrinsicWidth());
		float shownWidth = 1400 * scale(image);

		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
		image.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 400));
		image.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 250, 450));
		image.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 450));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 250, 500, 0));
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return image.getDrawable().getIntrinsicWidth() == 700;
			}
		});
		// The sharper copy keeps the zoomed size on screen: twice the fitted width.
		assertEquals(2 * shownWidth, 700 * scale(image), 2f);
		// The pager holds while zoomed.
		swipe(viewer, 900, 100);
		assertEquals(0, viewer.viewPager.getCurrentItem());

		// A double tap goes back to the fitted size, reloads the "middle" copy and frees the pager.
		runFor(350);
		t = SystemClock.uptimeMillis();
		for (int i = 0; i < 2; i++) {
			image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
			image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 500, 0));
		}
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return image.getDrawable().getIntrinsicWidth() == 1400;
			}
		});
		assertEquals(shownWidth, 1400 * scale(image), 2f);
		swipe(viewer, 900, 100);
		assertEquals(1, viewer.viewPager.getCurrentItem());
	}

	static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on a line, at the given x positions. */
	static MotionEvent pinch(long t, int action, int x0, int x1) {
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		props[1].id = 1;
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		coords[0].x = x0;
		coords[0].y = 500;
		coords[1].x = x1;
		coords[1].y = 500;
		return MotionEvent.obtain(t, t + 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
