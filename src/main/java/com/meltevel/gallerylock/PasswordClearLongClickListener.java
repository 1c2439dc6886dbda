/*
 * Long-press handler that vibrates for 30 ms when the settings allow and then empties the password
 * field.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.EditText;

final class PasswordClearLongClickListener implements View.OnLongClickListener {
	
	final PasswordActivity activity;
	
	PasswordClearLongClickListener(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// Vibrate per user's preferences
    	if (activity.settings.isUseVibra()) {
    		activity.vibrator.vibrate(30);
    	}
		// Clear the edit text
    	EditText passwordText = (EditText)activity.findViewById(R.id.password);
		passwordText.setText("");
		passwordText.setSelection(passwordText.length());
		// Returning true consumes the long press, so no ordinary click, such as a single
		// backspace, follows it.
		return true;
	}
}
