package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltevel.gallerylock.util.MarketConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The market licence checks of the paid build, run by the albums screen after the unlock: the
 * licence clients here refuse, and the app does what its code does on a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LockLicenceTest {
	@Before
	public void setUp() {
		prefs().setFirstStartDone();
	}

	@After
	public void tearDown() {
		reset();
	}

	private static FolderActivity albums() throws Exception {
		return unlock().get();
	}

	private static boolean licensed() {
		return !"2".equals(shared().getString("noti_icon2", ""));
	}

	@Test
	public void googleRefusalIsCountedAndTheFourthOneLocksTheAlbums() throws Exception {
		FolderActivity albums = albums();
		// the licensing service doesn't answer: the 10 s timeout refuses
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertEquals(1, shared().getInt("tmp_tobedelete12", 0));
		assertTrue(shared().getLong("tmp_tobedelete2", 0) > 0);
		assertTrue(licensed());
		assertFalse(albums.isFinishing());

		// the next check is 20 days later; after four refusals the licence is off
		edit().putInt("tmp_tobedelete12", 4).putLong("tmp_tobedelete2", 0).commit();
		albums();
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertFalse(licensed());
		assertEquals(app().getString(R.string.msg_err_license), ShadowToast.getTextOfLatestToast());
		FolderActivity again = albums();
		assertTrue(again.isFinishing());
	}

	@Test
	public void ktAndSamsungAndSktRefuseAndCloseTheAlbums() throws Exception {
		MarketConfig.marketName = "KT";
		assertTrue(albums().isFinishing());
		assertFalse(licensed());
		assertEquals(app().getString(R.string.msg_err_license), ShadowToast.getTextOfLatestToast());

		edit().remove("noti_icon2").commit();
		MarketConfig.marketName = "SAMSUNG";
		final FolderActivity samsung = albums();
		waitFor(new Check() {
			public boolean done() {
				return samsung.isFinishing();
			}
		});
		assertFalse(licensed());

		edit().remove("noti_icon2").commit();
		MarketConfig.marketName = "SKT";
		final FolderActivity skt = albums();
		waitFor(new Check() {
			public boolean done() {
				return skt.isFinishing();
			}
		});
		assertFalse(licensed());
	}

	@Test
	public void naverRefusalClosesTheAlbums() throws Exception {
		MarketConfig.marketName = "NAVER";
		final FolderActivity albums = albums();
		waitFor(new Check() {
			public boolean done() {
				return albums.isFinishing();
			}
		});
		assertEquals(app().getString(R.string.msg_err_license), ShadowToast.getTextOfLatestToast());
	}
}
