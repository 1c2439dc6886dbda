/*
 * Shows managed dialog 71; the dialog is not removed first, so an instance built earlier is
 * reused.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ShowDialog71Listener implements View.OnClickListener {
    final GalleryActivity activity;

    ShowDialog71Listener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDialog(71);
    }
}
