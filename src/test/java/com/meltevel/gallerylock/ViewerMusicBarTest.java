package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.ViewerFixture.app;
import static com.meltevel.gallerylock.ViewerFixture.deliver;
import static com.meltevel.gallerylock.ViewerFixture.musicActions;
import static com.meltevel.gallerylock.ViewerFixture.openFolders;
import static com.meltevel.gallerylock.ViewerFixture.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** The music bar of the album list: its buttons, the play icon the service's broadcast sets, the volume popup. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMusicBarTest {

	@Before
	public void storage() throws Exception {
		ViewerFixture.storage();
	}

	@Test
	public void withoutAPathTheButtonsAskForOne() throws Exception {
		FolderActivity folders = openFolders();
		assertEquals(View.VISIBLE, folders.findViewById(R.id.music_bar).getVisibility());
		assertEquals(Arrays.asList(5), musicActions());
		for (int id : new int[] {R.id.btn_play, R.id.btn_play_bwd, R.id.btn_play_fwd}) {
			folders.findViewById(id).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(folders.getString(R.string.pref_mp3_path_msg_1), shadowOf(dialog).getMessage().toString());
			dialog.dismiss();
		}
		assertTrue(musicActions().isEmpty());
	}

	@Test
	public void buttonsDriveTheServiceAndTheIconFollowsIt() throws Exception {
		String track = Constants.sdRoot + "/Music/a.mp3";
		ViewerFixture.write(track, new byte[] {'I', 'D', '3'});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ViewerFixture.prefs().setMp3Path(Constants.sdRoot + "/Music");
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
		FolderActivity folders = openFolders();

		folders.findViewById(R.id.btn_play).performClick();
		assertEquals(Arrays.asList(5, 1), deliver(service));
		assertEquals(R.drawable.icon_osd_pause, iconOf(folders.playButton));
		folders.findViewById(R.id.btn_play).performClick();
		assertEquals(Arrays.asList(2), deliver(service));
		assertEquals(R.drawable.icon_osd_play, iconOf(folders.playButton));
		folders.findViewById(R.id.btn_play_bwd).performClick();
		folders.findViewById(R.id.btn_play_fwd).performClick();
		assertEquals(Arrays.asList(3, 4), deliver(service));
		assertEquals(R.drawable.icon_osd_pause, iconOf(folders.playButton));
	}

	@Test
	public void hiddenByTheSettingAndAlwaysOnTheAlbum() throws Exception {
		ViewerFixture.settings().edit().putBoolean("mp3_show_bar", false).commit();
		assertEquals(View.GONE, openFolders().findViewById(R.id.music_bar).getVisibility());
		ViewerFixture.settings().edit().putBoolean("mp3_show_bar", true).commit();
		assertEquals(View.GONE, ViewerFixture.openAlbum().findViewById(R.id.music_bar).getVisibility());
	}

	@Test
	public void volumePopupMutesAndRestores() throws Exception {
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		FolderActivity folders = openFolders();
		View button = folders.findViewById(R.id.btn_music);
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		settle();

		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		SeekBar bar = (SeekBar) popup.getContentView().findViewById(R.id.volumn_seek_bar);
		ImageView mute = (ImageView) popup.getContentView().findViewById(R.id.ic_volume);
		assertEquals(7, bar.getProgress());
		mute.performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.ic_volume_mute, iconOf(mute));
		mute.performClick();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(7, bar.getProgress());
	}

	static int iconOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
