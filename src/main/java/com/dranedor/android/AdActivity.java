package com.dranedor.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen video player driven by intent extras; only when activityStartType is "MEDIA_PLAYER"
 * is a VideoView built, and only then do the lifecycle methods touch the video.
 */
public class AdActivity extends Activity {
	private LinearLayout mainLayout;
	private FrameLayout frameLayout;

	private Bundle getStartValues;

	private Handler mainHandler;

	private String activityStartType = "";
	private String mediaUrl;
	private String mediaType;
	private String afterMediaUrl;

	private Uri mediaUri;

	String TAG = "Dranedor Media Player";

	final private String MEDIA_PLAYER = "MEDIA_PLAYER";

	VideoView videoView;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView in setupMediPlayer, or the window feature request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mainHandler = new Handler();
		getStartValues = getIntent().getExtras();
		if (getStartValues != null) {
			this.mediaUrl = getStartValues.getString("mediaUrl");
			this.mediaType = getStartValues.getString("mediaType");
			this.afterMediaUrl = getStartValues.getString("afterMediaUrl");
			activityStartType = getStartValues
					.getString("activityStartType");
			if (activityStartType == null) {
				activityStartType = "";
			}

			if (activityStartType.equals(MEDIA_PLAYER)) {
				// The VideoView has to exist before the URI can be set, so the player layout is
				// built first.
				setupMediPlayer();
				mediaUri = Uri.parse(mediaUrl);
				// This only loads the video; playback begins in onResume, which runs right after
				// onCreate.
				videoView.setVideoURI(mediaUri);
			} 
		}

	}

	@Override
	public void onDestroy() {
		if (activityStartType.equals(MEDIA_PLAYER)) {
			// Stopping is posted to the main handler, so it runs after super.onDestroy has
			// returned.
			mainHandler.post(new Runnable() {
				public void run() {
					try {
						if (videoView.isPlaying()) {
							videoView.stopPlayback();
						}
					} catch (Exception error) {
						Log.e(TAG, "Stop playback error " + error);
					}
				}
			});
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing here and starting again in onResume ties playback to the visible state.
		if (activityStartType.equals(MEDIA_PLAYER)) {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (activityStartType.equals(MEDIA_PLAYER)) {
			if (!videoView.isPlaying()) {
				videoView.start();
			}
		}
	}

	private void setupMediPlayer() {
		mainLayout = new LinearLayout(this);
		ViewGroup.LayoutParams LLParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(LLParams);
		// Keeps the screen from dimming while the video plays.
		mainLayout.setKeepScreenOn(true);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		frameLayout = new FrameLayout(this);
		ViewGroup.LayoutParams FLParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		frameLayout.setLayoutParams(FLParams);
		frameLayout.setForegroundGravity(Gravity.CENTER);

		videoView = new VideoView(this);
		FrameLayout.LayoutParams VVParams = new FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.FILL_PARENT,
				android.widget.FrameLayout.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
		videoView.setLayoutParams(VVParams);

		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(frameLayout);
        mediaController.setMediaPlayer(videoView);

		videoView.setMediaController(new MediaController(this));
		
		mainLayout.addView(frameLayout);
		frameLayout.addView(videoView);
		setContentView(mainLayout);
	}
	
	/**
	 * Opens afterMediaUrl in whatever handles ACTION_VIEW. The activity closes even when no
	 * handler is found and the start fails.
	 */
	public void startBrowser(){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(afterMediaUrl));
		  try {
		    this.startActivity(intent);
		  } catch(Exception e) {
			Log.e("IntentBrowser Activity not found", e.getMessage());
		  }
		  this.finish();
	}
	
}
