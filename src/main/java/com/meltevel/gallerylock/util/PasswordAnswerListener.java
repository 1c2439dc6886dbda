/*
 * Click handler that checks the typed answer against the stored password-recovery hint. An empty
 * or wrong answer shakes the field and vibrates. A match resets the password preference, deletes
 * the gesture key file and shows dialog 3. Two SettingsStore references are held: the hint is read
 * from the first, and the reset is written through the second.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.meltevel.gallerylock.R;

final class PasswordAnswerListener implements View.OnClickListener {
	final View mainLayout;
	final SettingsStore settings;
	final Animation animation;
	final Vibrator vibrator;
	final SettingsStore settings2;
	final Activity activity;

	PasswordAnswerListener(View view, SettingsStore settingsStore,
			Animation shake, Vibrator v, SettingsStore settingsStore2,
			Activity act) {
		this.mainLayout = view;
		this.settings = settingsStore;
		this.animation = shake;
		this.vibrator = v;
		this.settings2 = settingsStore2;
		this.activity = act;
	}

	public final void onClick(View v) {
		EditText editText = (EditText) mainLayout.findViewById(R.id.password_answer);
		String originPassword = editText.getText().toString();
		// An empty answer is rejected even when the stored hint is also empty.
		if (originPassword.equals("")
				|| !settings.getPasswordFindHint().equals(originPassword)) {
			View editText2 = mainLayout.findViewById(R.id.password_answer);
			editText2.startAnimation(animation);
			// Vibration lasts 50 milliseconds.
			vibrator.vibrate(50);
		} else {
			// reset the password to its default and drop the stored gesture
			Context context = v.getContext();
			SharedPreferences.Editor editor = settings2.prefs.edit();
			editor.putString("pwd", "7777");
			editor.commit();
			context.deleteFile("perfect_applock_gesture.key");
			activity.showDialog(3);
		}
	}
}
