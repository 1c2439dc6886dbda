/*
 * Backspace key for the password screen: it vibrates when the user's settings allow, drops the
 * last character of the password field and puts the cursor at the end.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.EditText;

import com.meltevel.gallerylock.util.FormatUtils;

final class PasswordBackspaceClickListener implements View.OnClickListener {
	
	final PasswordActivity activity;
	
	PasswordBackspaceClickListener(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// Vibrate per user's preferences
    	if (activity.settings.isUseVibra()) {
    		activity.vibrator.vibrate(20);
    	}
    	// Delete last character
    	EditText passwordText = (EditText)activity.findViewById(R.id.password);
        
        // nullToEmpty guards the text, and an empty field stays as it is; "123" becomes "12",
        // while "" stays "".
        String value = FormatUtils.nullToEmpty(passwordText.getText().toString());
        if (value.length() != 0) {
        	value = value.substring(0, value.length() - 1);
        }
        
		passwordText.setText(value);
		// setText moves the cursor, so it is put back at the end for the next typed key.
		passwordText.setSelection(passwordText.length());
	}
}
