/*
 * UI-thread step run after a recover-all operation: it shows a short completion toast, then
 * reloads the folder list through activity.loadFolders.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class RecoverDoneRunnable implements Runnable {

    final ProcessItemsTask owner;
    RecoverDoneRunnable(ProcessItemsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.listener.activity.getApplicationContext(),
                owner.listener.activity.getResources().getString(R.string.msg_recover_all_complete),
                Toast.LENGTH_SHORT).show();
        owner.listener.activity.loadFolders();
    }

}
