/*
 * Long-press handler that makes the input layout visible again: password_layout for a
 * PasswordActivity, topLayout for a PatternPasswordActivity, and neither for any other activity.
 * It then dismisses the given dialog and clears the input text. Returning false leaves the long
 * click unconsumed.
 */
package com.meltevel.gallerylock;

import android.app.AlertDialog;
import android.view.View;

final class PasswordLongClickListener implements View.OnLongClickListener {

	final BaseActivity activity;
	final AlertDialog dialog;

	PasswordLongClickListener(BaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean onLongClick(View v) {
		if (activity instanceof PasswordActivity) {
			View inputLayout = activity.findViewById(R.id.password_layout);
			inputLayout.setVisibility(View.VISIBLE);
		} else if (activity instanceof PatternPasswordActivity) {
			View inputLayout = activity.findViewById(R.id.topLayout);
			inputLayout.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
		activity.setInputText("");
		return false;
	}
}
