/*
 * Compares the text in the password_answer field with the stored hint answer. On a match it resets
 * the lock and opens the password-init dialog. On a mismatch it shakes the field and vibrates for
 * 50 ms.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.meltevel.gallerylock.R;

final class AnswerCheckClickListener implements View.OnClickListener {

	final View rootView;
	/**
	 * Supplies the expected answer, while secondSettings receives the reset.
	 */
	final SettingsStore settings;
	final Animation shakeAnimation;
	final Vibrator vibrator;
	final SettingsStore secondSettings;
	final Context context;
	
	AnswerCheckClickListener(final View rootView, final SettingsStore settings, final Animation shakeAnimation, final Vibrator vibrator, final SettingsStore secondSettings, final Context context) {
		this.rootView = rootView;
		this.settings = settings;
		this.shakeAnimation = shakeAnimation;
		this.vibrator = vibrator;
		this.secondSettings = secondSettings;
		this.context = context;
	}
	
	
	@Override
	public final void onClick(final View v) {
		EditText answerField = (EditText) rootView.findViewById(R.id.password_answer);
		
		String s = answerField.getText().toString();
		// An empty entry is rejected before the comparison, so an empty field never passes, even
		// against an empty stored hint.
		if("".equals(s) || !settings.getPasswordFindHint().equals(s)){
			rootView.findViewById(R.id.password_answer).startAnimation(shakeAnimation);
			vibrator.vibrate(50L);
		}else{
			// The reset disables the pattern, sets the password to "7777", clears the
			// wrong-password and wrong-code counters and calls setAutoLogin.
			secondSettings.disablePattern();
			secondSettings.setPassword("7777");
			secondSettings.resetWrongPasswordCount();
			secondSettings.setAutoLogin();
			secondSettings.resetWrongCodeCount();

			DialogFactory.defaultText = "XXXXX"; // invalidate the verification code
			DialogFactory.showPasswordInitDialog(context);
		}
	}
}
