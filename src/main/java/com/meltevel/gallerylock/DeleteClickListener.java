/*
 * Handles the delete button of a watchdog row. It records the row's attempt as the activity's
 * selected attempt and posts a text action that runs DeleteCallback when it is done.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.model.ImagePair;
import com.meltevel.gallerylock.util.DialogFactory;

final class DeleteClickListener implements View.OnClickListener {
    final ThumbnailUpdater updater;

    DeleteClickListener(ThumbnailUpdater updater) {
        this.updater = updater;
    }

    public final void onClick(View view) {
        // The item is read again from the adapter at the loader's position when the tap happens.
        updater.loader.adapter.activity.selectedAttempt = (ImagePair)
                updater.loader.adapter.getItem(updater.loader.position);
        // The text joins size, back name and remark with underscores. For example, size 42, back
        // name "pwd" and remark "1234" give "42_pwd_1234".
        DialogFactory.postTextActionOnUi(updater.loader.adapter.activity,
                updater.loader.adapter.activity.selectedAttempt.getSize() + "_" + updater.loader.adapter.activity.selectedAttempt.getBackName() + "_" + updater.loader.adapter.activity.selectedAttempt.getRemark(),
                new DeleteCallback(this));
    }
}
