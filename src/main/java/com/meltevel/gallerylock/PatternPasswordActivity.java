/*
 * Shows a pattern lock screen built around a LockPatternView whose listener and retry runnable are
 * created with this activity. The static applyStage and postClearPatternTask methods let callers
 * holding the activity change the view's stage and schedule the clear task. updateStage maps each
 * UnlockState to enabled, display-mode and cleared settings on the view. The wrong-attempt count
 * survives activity recreation through the saved-instance bundle, and a button switches to
 * password entry.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.meltevel.gallerylock.pattern.DisplayMode;
import com.meltevel.gallerylock.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.meltevel.gallerylock.pattern.LockPatternView;
import com.meltevel.gallerylock.pattern.OnPatternListener;
import com.meltevel.gallerylock.pattern.PatternChecker;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DialogFactory;

import java.util.HashMap;

public class PatternPasswordActivity extends BaseActivity {
	/**
	 * Saved under "num_wrong_attempts" in onSaveInstanceState and read back only when onCreate
	 * receives a saved bundle.
	 */
	private int wrongAttempts;
	private CountDownTimer lockoutTimer;

	private Vibrator vibrator;
	PatternChecker patternHelper;
	private CharSequence header, wrongHeader, wrongFooter;

	private Handler handler = new Handler();
	private Handler lockoutHandler = new Handler();

	LockPatternView lockPatternView;
	com.meltevel.gallerylock.util.SettingsStore settings;

	/**
	 * Task posted with a delay after a wrong attempt.
	 */
	Runnable clearPatternTask = new PatternRetryRunnable(this);

	/**
	 * Built during construction with this activity, before onCreate runs, and registered on the
	 * pattern view in onCreate.
	 */
	private OnPatternListener patternListener = new PatternInputListener(this);

	/**
	 * Static wrapper that gives callers holding an instance access to the private updateStage.
	 */
	static void applyStage(PatternPasswordActivity activity, UnlockState stage) {
		activity.updateStage(stage);
	}

	/**
	 * Updates the state of the pattern view for the given stage.
	 */
	private void updateStage(UnlockState stage) {
		// Only the wrong stage sets a display mode, and the plain unlock stage leaves the mode
		// unchanged. The lockout stage clears and disables the view, and any other stage is
		// ignored.
		switch (stage) {
		case NeedToUnlock:
			lockPatternView.setEnabled(true);
			lockPatternView.enableInput();
			break;
		case NeedToUnlockWrong:
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockPatternView.setEnabled(true);
			lockPatternView.enableInput();
			break;
		case LockedOut:
			lockPatternView.clearPattern();
			lockPatternView.setEnabled(false);
			break;
		default: break;
		}
	}

	static void postClearPatternTask(PatternPasswordActivity activity) {
		// The pending task is removed first, so repeated wrong attempts leave one clear task, due
		// 2000 ms after the latest one.
		activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
		activity.lockPatternView.postDelayed(activity.clearPatternTask, 2000L);
	}

	private void updateLayoutVisibility() {
		// Title and bottom buttons are hidden only on a tablet in landscape.
		if (GalleryLockUtils.isLandscape(this) && GalleryLockUtils.isTablet(this)) {
			findViewById(R.id.title_layout).setVisibility(View.GONE);
			findViewById(R.id.bottom_btn_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_btn_layout).setVisibility(View.VISIBLE);
		}
	}

	// ===========================================================
	// Override method
	// ===========================================================

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutVisibility();
		applyBackground();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locale is applied first so later resource loading uses it.
		GalleryLockUtils.applyEnglishLocaleIfSet(this);
		settings = new SettingsStore(this);
		patternHelper = new PatternChecker(getContentResolver(), this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		GalleryLockUtils.prepareScreen(this);

		// The title bar is removed before setContentView, since features cannot be requested once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pattern_password);

		setTitleText("");

		lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		View topLayout = findViewById(R.id.topLayout);

		LinearLayoutWithDefaultTouchRecepient topLayoutWithDefaultTouchRecepient = (LinearLayoutWithDefaultTouchRecepient) topLayout;
		topLayoutWithDefaultTouchRecepient.setDefaultTouchRecepient(lockPatternView);

		// make it so unhandled touch events within the unlock screen go to the
		// lock pattern view.

		final Intent intent = getIntent();
		if (intent != null) {
			header = intent.getCharSequenceExtra("com.android.settings.ConfirmLockPattern.header");
		}

		// The drawn path is hidden when the setting to draw it is off.
		if (!settings.useDrawPath()) {
			lockPatternView.hidePattern();
		}

		// Touch vibration follows the same vibration setting that the password screen uses.
		lockPatternView.setTactileFeedbackEnabled(settings.isUseVibra());

		lockPatternView.setOnPatternListener(patternListener);

		updateStage(UnlockState.NeedToUnlock);

		if (savedInstanceState != null) {
			// The count is restored only when the activity is recreated. The stored-pattern check
			// below runs only on a fresh launch.
			wrongAttempts = savedInstanceState.getInt("num_wrong_attempts");
		} else {
			// on first launch, if no lock pattern is set, then finish with
			// success
			if (!PatternChecker.hasPattern()) {
				// finish does not stop onCreate, so the remaining setup below still runs before
				// the activity closes.
				setResult(Activity.RESULT_OK);
				finish();
			}
		}

		// get extras
		Bundle extras = getIntent().getExtras();

		// re-direct to password
		findViewById(R.id.input_change).setOnClickListener(new PasswordRedirectListener(this, extras));

		applyBackground();

		GalleryLockUtils.setLockShown(this, true);

		if (settings.isUseFakePopup()) {
			showFakeDialog();
		}

		updateLayoutVisibility();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only dialog id 1 is built here, and every other id yields null.
		switch (id) {
		case 1:
			dialog = DialogFactory.createPasswordDialog(id, this, this);
			break;
		default: break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is handled the same way as on the password screen, and every key is consumed
			// because true is always returned.
			if (action.equals(Constants.shareAction)) {

				try {
					HideByShareActivity.instance.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

				finish();
			} else {
				GalleryLockUtils.goHome(this);
				finish();
			}
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A running lockout countdown is cancelled so it does not keep ticking while the activity
		// is paused.
		if (lockoutTimer != null) lockoutTimer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored pattern is reloaded on each resume, so a pattern changed elsewhere takes
		// effect.
		patternHelper.reload();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		return map;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the count so a recreated activity resumes with the same number of wrong attempts.
		outState.putInt("num_wrong_attempts", wrongAttempts);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
