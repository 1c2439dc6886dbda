/*
 * Runs on the UI thread after DeleteSelectedTask finishes its loop. It reloads the item list,
 * leaves select mode, then shows the delete-complete toast, reaching the activity through the
 * task's listener field.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

class DeleteCompleteNotifier implements Runnable {

    private final DeleteSelectedTask task;

    DeleteCompleteNotifier(DeleteSelectedTask task) {
        this.task = task;
    }

    @Override
    public final void run()
    {
        this.task.listener.activity.reloadItems();
        this.task.listener.activity.exitSelectMode();

        Toast.makeText(this.task.listener.activity.getApplicationContext(),
                this.task.listener.activity.getResources().getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
    }

}
