/*
 * Shows managed dialog 78; the dialog is not removed first, so an instance built earlier is
 * reused.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ShowDialog78Listener implements View.OnClickListener {
    final GalleryActivity activity;

    ShowDialog78Listener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDialog(78);
    }
}
