/*
 * Opens password recovery only when a recovery email is stored. Without one, it shows a centred
 * error toast and keeps this dialog open. With one, it dismisses this dialog first.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meltevel.gallerylock.R;

final class EmailCheckClickListener implements View.OnClickListener {
    final SettingsStore session;
    final Context context;
    final Dialog dialog;

    EmailCheckClickListener(SettingsStore session, Context context, Dialog dialog) {
        this.session = session;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String addr = session.getRecoveryEmail();
        // Only an exactly empty string counts as unset here; a null value would take the else
        // branch.
        if ("".equals(addr)) {
            GalleryLockUtils.showCenterToast(context, R.string.msg_err_not_set_email);
        } else {
            dialog.dismiss();
            DialogFactory.showPasswordRecoveryDialog(context);
        }
    }
}
