/*
 * Submit button handler that vibrates with no settings check, unlike the backspace and clear keys.
 * It then passes the field text to checkPassword with activity.extras and false;
 * PasswordTextWatcher passes true.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.EditText;

final class PasswordSubmitClickListener implements View.OnClickListener {
	
	final PasswordActivity activity;
	
	PasswordSubmitClickListener(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.vibrator.vibrate(30);
		EditText passwordText = (EditText)activity.findViewById(R.id.password);
		activity.checkPassword(activity.extras, passwordText.getText().toString(), false);
	}
}
