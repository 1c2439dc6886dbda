/*
 * Posted by LoadSdPathRunnable to the UI thread to show dialog 34 once missingCount is set;
 * exceptions are printed, not thrown.
 */
package com.meltevel.gallerylock;

final class ShowDialogRunnable implements Runnable {
    private final LoadSdPathRunnable owner;

    ShowDialogRunnable(LoadSdPathRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.activity.showDialog(34);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
