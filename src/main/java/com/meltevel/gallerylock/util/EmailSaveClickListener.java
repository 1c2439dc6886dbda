/*
 * Saves the text of the email_account field under "tmp_tobedelete23" when the text is empty or
 * matches a simple email pattern. After saving it shows a saved toast and closes the dialog. An
 * invalid address shows an error toast, stores nothing and leaves the dialog open.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmailSaveClickListener implements View.OnClickListener {

	final View rootView;
	final Activity activity;
	final SettingsStore settings;
	final Dialog dialog;
	
	EmailSaveClickListener(final View rootView, final Activity activity, final SettingsStore settings, final Dialog dialog) {
		this.rootView = rootView;
		this.activity = activity;
		this.settings = settings;
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onClick(final View v) {
		TextView accountText = (TextView) rootView.findViewById(R.id.email_account);
		String s = accountText.getText().toString();
		// An empty field skips validation and is saved, which stores an empty string.
		if(!"".equals(s)) {
			String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@(?:[_A-Za-z0-9-]+\\.)+\\w+$";
			Pattern pattern = Pattern.compile(emailPattern);
			Matcher matcher = pattern.matcher("" + s);
			if(!matcher.matches()){
				Toast.makeText(activity, activity.getResources().getString(R.string.msg_err_not_valid_email), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		SharedPreferences.Editor edit = settings.prefs.edit();
		edit.putString("tmp_tobedelete23", s);
		edit.commit();
		GalleryLockUtils.showCenterToast(activity, R.string.msg_saved);
		dialog.dismiss();
	}
}
