/*
 * Validates the recommender id typed into the event dialog and, if it passes, sends it from a
 * background RecommendRequestTask.
 */
package com.meltevel.gallerylock.util;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class CertSubmitListener implements View.OnClickListener {
    final EventDialogTask owner;
    final View dialogView;

    CertSubmitListener(EventDialogTask owner, View view) {
        this.owner = owner;
        this.dialogView = view;
    }

    @Override
    public void onClick(View view) {
        EditText editText = (EditText) dialogView.findViewById(R.id.edit_recommend_id);
        String text = editText.getText().toString();
        // Only ids of 14 or 15 characters pass, and an empty string fails here too.
        if ("".equals(text) || (text.length() != 14 && text.length() != 15)) {
            Toast.makeText(owner.context, R.string.msg_event_recommend_id_empty, Toast.LENGTH_SHORT).show();
        } else if (text.equals(GalleryLockUtils.getDeviceId2(owner.context))) {
            Toast.makeText(owner.context, R.string.msg_err_event_1, Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new RecommendRequestTask(CertSubmitListener.this, text)).start();
        }
    }
}
