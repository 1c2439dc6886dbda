package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.ViewerFixture.app;
import static com.meltevel.gallerylock.ViewerFixture.openFolders;
import static com.meltevel.gallerylock.ViewerFixture.settle;
import static com.meltevel.gallerylock.ViewerFixture.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltevel.gallerylock.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The info screen the album list's help button opens. */
@RunWith(RobolectricTestRunner.class)
public class ViewerInfoTest {
	Intent open;

	@Before
	public void helpButton() throws Exception {
		ViewerFixture.storage();
		FolderActivity folders = openFolders();
		folders.findViewById(R.id.btn_help).performClick();
		open = shadowOf(app()).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void showsNameAndVersionAndOpensPlusOneVideoAndReview() throws Exception {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
		settle();
		assertEquals(info.getString(R.string.pref_manual), ((TextView) info.findViewById(R.id.title)).getText().toString());
		assertEquals(info.getString(R.string.app_name) + " v1.0", ((TextView) info.findViewById(R.id.app_name)).getText().toString());
		assertEquals(View.GONE, info.findViewById(R.id.buy_app).getVisibility());

		View plusOne = info.findViewById(R.id.plus_one_standard_button);
		assertEquals(View.VISIBLE, plusOne.getVisibility());
		assertEquals("+1", ((TextView) plusOne).getText().toString());
		assertTrue(plusOne.getWidth() > 0 && plusOne.getHeight() < info.findViewById(R.id.app_name).getHeight() * 3);
		plusOne.performClick();
		assertTrue(settings().getBoolean("plus_one_clicked", false));
		assertEquals("https://play.google.com/store/apps/details?id=com.meltevel.gallerylock",
				shadowOf(info).getNextStartedActivity().getDataString());

		info.findViewById(R.id.btn_video).performClick();
		Intent video = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertTrue(video.getDataString().startsWith("http"));

		info.findViewById(R.id.btn_leave_review).performClick();
		assertEquals("market://details?id=com.meltevel.gallerylock", shadowOf(info).getNextStartedActivity().getDataString());
		assertTrue(settings().getBoolean("market_visited", false));
	}

	@Test
	public void liteBuildOffersTheBuyEntryAndNoPlusOneOffline() throws Exception {
		LockFixture.offline();
		Constants.dialEnabled = true;
		try {
			InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
			assertEquals(View.GONE, info.findViewById(R.id.plus_one_standard_button).getVisibility());
			assertEquals(View.VISIBLE, info.findViewById(R.id.buy_app).getVisibility());
			info.findViewById(R.id.btn_buy_app).performClick();
			assertEquals("market://details?id=com.meltevel.gallerylock", shadowOf(info).getNextStartedActivity().getDataString());
		} finally {
			Constants.dialEnabled = false;
		}
	}
}
