/*
 * Runs after a watchdog attempt has been deleted and updates the activity's attempt list to match.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.CompletionCallback;

final class DeleteCallback implements CompletionCallback {
    final DeleteClickListener click;

    DeleteCallback(DeleteClickListener click) {
        this.click = click;
    }

    @Override
    public final void onDone() {
        // Removes the entry at the position the row's loader was built with.
        click.updater.loader.adapter.activity.attempts.remove(click.updater.loader.position);

        // An empty list triggers a full reload through loadAttempts. Otherwise the adapter is told
        // to redraw the remaining rows.
        if (click.updater.loader.adapter.activity.attempts.size() == 0) {
            click.updater.loader.adapter.activity.loadAttempts();
        } else {
            click.updater.loader.adapter.activity.attemptAdapter.notifyDataSetChanged();
        }
    }
}
