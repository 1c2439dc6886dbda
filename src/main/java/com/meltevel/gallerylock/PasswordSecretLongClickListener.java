/*
 * Long-press handler that compares the field with the stored password, trimmed, and calls
 * PasswordActivity.markUnlocked on an exact match.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.EditText;

final class PasswordSecretLongClickListener implements View.OnLongClickListener {
	
	final PasswordActivity activity;
	
	PasswordSecretLongClickListener(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// React to the stored password when it is entered
    	EditText passwordText = (EditText)activity.findViewById(R.id.password);
    	// Only the stored value is trimmed, so a stored " 1234 " matches a typed "1234", but a
    	// typed "1234 " does not match.
    	if (passwordText.getText() != null && activity.settings.getPassword().trim().equals(passwordText.getText().toString())) {
    		PasswordActivity.markUnlocked(activity);
    	}
    	return false;
	}
}
