/*
 * Text watcher that calls checkPassword with activity.extras and the flag true after every change
 * to the password field. Each keystroke and each setText, including those from the backspace and
 * clear keys, triggers a check.
 */
package com.meltevel.gallerylock;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
		
	final PasswordActivity activity;
		
	PasswordTextWatcher(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
    public final void afterTextChanged(Editable s) {
        activity.checkPassword(activity.extras, s.toString(), true);
    }
	
	@Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }
	
	@Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }
}
