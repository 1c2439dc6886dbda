/*
 * Save button of the password hint dialog: reads the question and answer fields from the dialog's
 * view, stores them in settingsStore and reopens settings. Both fields are required. The question
 * is checked first, so when both are empty only the question field gets the toast and focus, and
 * the dialog stays open until both are filled.
 */
package com.meltevel.gallerylock;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class HintSaveClickListener implements View.OnClickListener {
    private final SettingsActivity activity;
    private final View view;
    private final Dialog dialog;

    HintSaveClickListener(SettingsActivity activity, View parent, Dialog dialog) {
        this.activity = activity;
        this.view = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText hint_question = (EditText) view.findViewById(R.id.hint_question);
        String question = hint_question.getText().toString();
        if ("".equals(question)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_required), Toast.LENGTH_SHORT).show();
            hint_question.requestFocus();
        } else {
            EditText hint_answer = (EditText) view.findViewById(R.id.hint_answer);
            String answer = hint_answer.getText().toString();
            if ("".equals(answer)) {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_required), Toast.LENGTH_SHORT).show();
                hint_answer.requestFocus();
            } else {
                // Both fields are non-empty here; the dialog is dismissed only after the settings
                // activity has been started.
                activity.settingsStore.setPasswordQuestion(question);
                activity.settingsStore.setPasswordFindHint(answer);
                GalleryLockUtils.startSettingsActivity(activity);
                dialog.dismiss();
            }
        }

    }
}
