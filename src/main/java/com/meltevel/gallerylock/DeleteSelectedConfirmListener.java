/*
 * Confirm handler for deleting the whole selection: it starts DeleteSelectedTask on a new thread
 * so the file deletions run off the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

class DeleteSelectedConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible because DeleteSelectedTask and DeleteCompleteNotifier reach the activity
     * through this field.
     */
    final GalleryActivity activity;

    DeleteSelectedConfirmListener(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        new Thread(new DeleteSelectedTask(this)).start();
    }

}
