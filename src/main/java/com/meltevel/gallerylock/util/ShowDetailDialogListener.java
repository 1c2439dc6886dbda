/*
 * Detail button handler from EventDialogTask that shows the activity's managed dialog 94.
 * LogoutCloseDialogListener and CloseDialog94Listener remove that dialog again.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.view.View;

final class ShowDetailDialogListener implements View.OnClickListener {
    final EventDialogTask owner;

    ShowDetailDialogListener(EventDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((Activity)owner.context).showDialog(94);
    }
}
