package com.meltevel.gallerylock.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class PasswordLengthWatcher implements TextWatcher {

	final Button button;
	
	PasswordLengthWatcher(final Button button) {
		this.button = button;
	}
	
	/**
     * This method does not do anything.
     */
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// Nothing to do here
	}

	/**
     * This method does not do anything.
     */
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Nothing to do here
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		String nullToEmpty = FormatUtils.nullToEmpty(s.toString());	
		if(nullToEmpty.length() >= 4){
			button.setEnabled(true);
		}else{
			button.setEnabled(false);
		}
	}
}
