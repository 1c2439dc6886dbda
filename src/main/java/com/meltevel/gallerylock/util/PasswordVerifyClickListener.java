/*
 * Checks a typed verification code against DialogFactory.defaultText. A match resets the lock,
 * invalidates the code and shows the init-check dialog. That dialog's VerifySuccessCallback
 * dismisses this dialog and goes home. A mismatch raises a wrong-code count kept under
 * "tmp_tobedelete42". Once that count is already 3 or more, the code is invalidated and the app
 * goes home.
 */
package com.meltevel.gallerylock.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.meltevel.gallerylock.R;

final class PasswordVerifyClickListener implements View.OnClickListener {

	final EditText passwordField;
	final SettingsStore settings;
	final Context context;
	final AlertDialog dialog;

	PasswordVerifyClickListener(final EditText passwordField, final SettingsStore settings, final Context context, final AlertDialog dialog) {
		this.passwordField = passwordField;
		this.settings = settings;
		this.context = context;
		this.dialog = dialog;
	}

	
	@Override
	public final void onClick(final View v) {
		// All three must hold: the field is non-empty, a code is pending rather than the "XXXXX"
		// sentinel, and the entry equals that code.
		if (!"".equals(passwordField.getText().toString()) && !"XXXXX".equals(DialogFactory.defaultText) && passwordField.getText().toString().equals(DialogFactory.defaultText)) {
			settings.disablePattern();
			settings.setPassword("7777");
			settings.resetWrongPasswordCount();
			settings.setAutoLogin();
			settings.resetWrongCodeCount();

			DialogFactory.defaultText = "XXXXX"; // invalidate the verification code
			DialogFactory.showPasswordInitCheck(context, new VerifySuccessCallback(this));
		} else {
			int wrongCodeCount = settings.prefs.getInt("tmp_tobedelete42", 0);
			// The count is checked before it is raised. Stored values 0, 1 and 2 give three error
			// toasts that raise it to 3, and the fourth wrong try invalidates the code and goes
			// home.
			if (wrongCodeCount >= 3) {
				GalleryLockUtils.showCenterToast(context, R.string.msg_valification_code_error);
				DialogFactory.defaultText = "XXXXX"; // invalidate the verification code
				GalleryLockUtils.goHome(context);
			} else {
				SharedPreferences.Editor editor = settings.prefs.edit();
				editor.putInt("tmp_tobedelete42", settings.prefs.getInt("tmp_tobedelete42", 0) + 1);
				editor.commit();
				GalleryLockUtils.showCenterToast(context, R.string.msg_valification_code_error);
			}
		}
	}
}
