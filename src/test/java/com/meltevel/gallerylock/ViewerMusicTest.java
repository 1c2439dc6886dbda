package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.ViewerFixture.app;
import static com.meltevel.gallerylock.ViewerFixture.settle;
import static com.meltevel.gallerylock.ViewerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The music service on an mp3 folder, driven by its action numbers, and the call receiver that pauses it. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMusicTest {
	String folder;
	MediaPlayer player;
	ServiceController<MusicService> service;

	@Before
	public void musicFolder() throws Exception {
		ViewerFixture.storage();
		folder = Constants.sdRoot + "/Music";
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
				player = created;
			}
		});
		service = Robolectric.buildService(MusicService.class).create();
		ViewerFixture.prefs().setMp3Path(folder);
	}

	/** A short track the player can play: any bytes, with a length the stand-in player knows. */
	String track(String path) throws Exception {
		String file = folder + "/" + path;
		ViewerFixture.write(file, new byte[] {'I', 'D', '3'});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
		return file;
	}

	/** Sends the action as the app's screens do and lets the service's threads finish. */
	void send(int action) throws Exception {
		service.withIntent(new Intent(app(), MusicService.class).putExtra("action", action)).startCommand(0, ++ViewerFixture.startId);
		settle();
	}

	/** The phone's state broadcast, as the system sends it; the service then gets what the receiver started. */
	List<Integer> phone(String state) throws Exception {
		app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", state));
		settle();
		return ViewerFixture.deliver(service);
	}

	String playing() {
		assertTrue(player.isPlaying());
		return shadowOf(player).getDataSource().toString();
	}

	boolean lastBroadcastPlaying() {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		Intent last = null;
		for (Intent intent : sent) {
			if ("com.meltevel.applock.musicbar".equals(intent.getAction())) {
				last = intent;
			}
		}
		return last.getBooleanExtra("isPlaying", false);
	}

	@Test
	public void playsTheFolderTrackAfterTrackAndWraps() throws Exception {
		HashSet<String> tracks = new HashSet<String>();
		for (String path : new String[] {"a.mp3", "sub/b.mp3", "c.MP3"}) {
			tracks.add(DataSource.toDataSource(track(path)).toString());
		}
		ViewerFixture.write(folder + "/notes.txt", new byte[] {1});

		send(1);
		List<String> order = new ArrayList<String>();
		order.add(playing());
		assertTrue(lastBroadcastPlaying());
		send(4);
		order.add(playing());
		// When a track ends the next one starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		settle();
		order.add(playing());
		assertEquals(tracks, new HashSet<String>(order));

		send(4);
		assertEquals(order.get(0), playing());
		send(3);
		assertEquals(order.get(2), playing());
		send(3);
		assertEquals(order.get(1), playing());
	}

	@Test
	public void callPausesAndResumesButNotAUserPause() throws Exception {
		track("a.mp3");
		send(1);
		String first = playing();

		assertEquals(Arrays.asList(7), phone(TelephonyManager.EXTRA_STATE_RINGING));
		assertFalse(player.isPlaying());
		assertFalse(lastBroadcastPlaying());
		assertEquals(Arrays.asList(8), phone(TelephonyManager.EXTRA_STATE_IDLE));
		assertEquals(first, playing());

		send(2);
		assertFalse(player.isPlaying());
		assertEquals(Arrays.asList(7), phone(TelephonyManager.EXTRA_STATE_OFFHOOK));
		phone(TelephonyManager.EXTRA_STATE_IDLE);
		assertFalse(player.isPlaying());
	}

	@Test
	public void callWhileNothingPlaysStartsNoMusic() throws Exception {
		track("a.mp3");
		assertEquals(Arrays.asList(7), phone(TelephonyManager.EXTRA_STATE_RINGING));
		assertEquals(Arrays.asList(8), phone(TelephonyManager.EXTRA_STATE_IDLE));
		assertFalse(player.isPlaying());
	}

	@Test
	public void stateLoadsTheListAndRescanFindsNewTracks() throws Exception {
		new File(folder).mkdirs();
		send(5);
		assertFalse(lastBroadcastPlaying());
		send(1);
		assertEquals(app().getString(R.string.pref_mp3_path_msg_2).replaceAll("@1", folder), ShadowToast.getTextOfLatestToast());
		assertFalse(player.isPlaying());

		String added = track("new.mp3");
		send(6);
		send(1);
		assertEquals(DataSource.toDataSource(added).toString(), playing());
	}
}
