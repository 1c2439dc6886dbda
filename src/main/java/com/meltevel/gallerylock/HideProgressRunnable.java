package com.meltevel.gallerylock;

final class HideProgressRunnable implements Runnable {
    HideProgressRunnable() {
    }

    @Override
    public void run() {
        // sharedDialog is a shared static, so it can be null if no dialog was created yet.
        if (BaseActivity.sharedDialog != null) {
            BaseActivity.sharedDialog.hide();
        }
    }

}
