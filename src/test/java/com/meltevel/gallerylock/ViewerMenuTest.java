package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.ViewerFixture.openAlbum;
import static com.meltevel.gallerylock.ViewerFixture.openViewer;
import static com.meltevel.gallerylock.ViewerFixture.settle;
import static com.meltevel.gallerylock.ViewerFixture.tapItem;
import static com.meltevel.gallerylock.ViewerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.meltevel.gallerylock.provider.GalleryDatabase;
import com.meltevel.gallerylock.util.Constants;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The viewer menu on the shown image, and a video opened from the album. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMenuTest {
	@ClassRule
	public static TestRule gallery = ViewerFixture.realGallerySelection();

	@Before
	public void album() throws Exception {
		ViewerFixture.album();
	}

	@Test
	public void deleteRemovesShownImageAndShowsTheNext() throws Exception {
		SlideShowActivity viewer = openViewer(1);
		assertEquals("IMG_3.glk", viewer.currentItem.getFileName());
		shadowOf(viewer).clickMenuItem(R.id.delete);
		settle();
		assertEquals(viewer.getString(R.string.msg_delete_complete), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Constants.protectedPath + "/IMG_3.glk").exists());
		assertFalse(new File(Constants.thumbnailPath + "/IMG_3.glk").exists());
		assertEquals(3, rows());
		assertEquals(2, viewer.viewPager.getAdapter().getCount());
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertEquals("IMG_1.glk", viewer.currentItem.getFileName());
	}

	@Test
	public void unhideMovesShownImageBackToItsFolder() throws Exception {
		AlbumMediaStore.register();
		final SlideShowActivity viewer = openViewer(1);
		shadowOf(viewer).clickMenuItem(R.id.unhide);
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return viewer.viewPager.getAdapter().getCount() == 2;
			}
		});
		assertTrue(new File(Constants.sdRoot + "/DCIM/Camera/IMG_3.jpg").exists());
		assertFalse(new File(Constants.protectedPath + "/IMG_3.glk").exists());
		assertEquals(3, rows());
		assertEquals("IMG_1.glk", viewer.currentItem.getFileName());
	}

	@Test
	public void shareSendsACopyOfShownImage() throws Exception {
		SlideShowActivity viewer = openViewer(1);
		shadowOf(viewer).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Constants.tempPath + "/IMG_3.jpg", stream.getPath());
		assertTrue(new File(stream.getPath()).exists());
	}

	@Test
	public void rotateRightTurnsShownImageAndRemakesItsThumbnail() throws Exception {
		final SlideShowActivity viewer = openViewer(1);
		final String vault = Constants.protectedPath + "/IMG_3.glk";
		final String thumbnail = Constants.thumbnailPath + "/IMG_3.glk";
		shadowOf(viewer).clickMenuItem(R.id.rotate_right);
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(vault).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return BitmapFactory.decodeFile(thumbnail).getWidth() == Constants.albumWidth;
			}
		});
		// The rebuilt page shows the image turned: 40x30 becomes 30x40.
		waitFor(new ViewerFixture.Check() {
			public boolean done() {
				return ViewerFixture.shownImage(viewer) != null
						&& ViewerFixture.shownImage(viewer).getDrawable().getIntrinsicWidth() == 30;
			}
		});
		assertEquals(1, viewer.viewPager.getCurrentItem());
	}

	@Test
	public void tappedVideoOpensInAPlayer() throws Exception {
		Intent intent = tapItem(openAlbum(), 2);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file://" + Constants.protectedPath + "/VID_2.glk", intent.getDataString());
		assertEquals("video/mp4", intent.getType());
		assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	static int rows() {
		GalleryDatabase db = new GalleryDatabase(ViewerFixture.app());
		db.open();
		int count = db.queryByFolder(ViewerFixture.album).getCount();
		db.close();
		return count;
	}
}
