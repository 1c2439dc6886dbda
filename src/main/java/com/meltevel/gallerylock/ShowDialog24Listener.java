package com.meltevel.gallerylock;

import android.view.View;

final class ShowDialog24Listener implements View.OnClickListener {
    final GalleryActivity activity;

    ShowDialog24Listener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens managed dialog 24, the one DismissDialogListener closes.
        // Rebuilt each time, so the preselected first folder is also the target.
        activity.removeDialog(24);
        activity.refreshFolderData();
        activity.showDialog(24);
    }
}
