/*
 * Confirm button of the set-password dialog: reads both password fields, validates them and saves
 * the password. The checks run in order (first field empty, second field empty, mismatch), and the
 * first failure shows a toast and leaves the dialog open.
 */
package com.meltevel.gallerylock;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class PasswordSetClickListener implements View.OnClickListener {
    private final SettingsActivity activity;
    private final View view;
    private final Dialog dialog;

    PasswordSetClickListener(SettingsActivity activity, View view, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText p_1 = (EditText) view.findViewById(R.id.pwd1);
        EditText p_2 = (EditText) view.findViewById(R.id.pwd2);
        String p1 = p_1.getText().toString();
        String p2 = p_2.getText().toString();
        if ("".equals(p1)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_required), Toast.LENGTH_SHORT).show();
            p_1.requestFocus();
        } else if ("".equals(p2)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_required), Toast.LENGTH_SHORT).show();
            p_2.requestFocus();
        } else if (!p1.equals(p2)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_password_notmatch), Toast.LENGTH_SHORT).show();
        } else {
            // After saving, the dialog closes; if no hint question is stored yet,
            // handleSecondaryPreference runs next, otherwise the settings activity is started
            // again.
            activity.settingsStore.setPassword(p1);
            dialog.dismiss();
            if ("".equals(activity.settingsStore.getPasswordQuestion(activity))) {
                SettingsActivity.handleSecondaryPreference(activity);
            } else {
                GalleryLockUtils.startSettingsActivity(activity);
            }
        }

    }
}
