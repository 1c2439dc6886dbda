/*
 * Long-press handler that works only after the screen is unlocked. It saves the current password
 * field as the password in settings and shows copyMessage in square brackets.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PasswordCopyLongClickListener implements View.OnLongClickListener {
	
	final PasswordActivity activity;
	
	PasswordCopyLongClickListener(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		if (activity.unlocked) {
	    	EditText passwordText = (EditText)activity.findViewById(R.id.password);
	    	// Store the entered text in the settings
	    	if (passwordText.getText().toString() != null) { 
	    		activity.settings.setPassword(passwordText.getText().toString());
	    	}
	    	Toast.makeText(activity,"["+activity.copyMessage+"]",Toast.LENGTH_SHORT).show();
	    }
		// Returning false leaves the long press unconsumed, so the view's normal click can still
		// follow.
		return false;
	}
}
