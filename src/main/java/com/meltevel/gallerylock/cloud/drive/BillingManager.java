package com.meltevel.gallerylock.cloud.drive;

import android.app.Activity;
import android.content.Intent;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.ServiceLifecycleListener;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.ArrayList;

/**
 * In-app purchase of the cloud add-on. No billing service is present, so a purchase never
 * completes and the success broadcast (CloudConstants.serviceActionPrefix) is never sent.
 */
public final class BillingManager implements ServiceLifecycleListener {

    final Activity activity;
    final ArrayList<String> skus;

    public BillingManager(Activity activity, ArrayList<String> skus) {
        this.activity = activity;
        this.skus = skus;
    }

    @Override
    public void onStart() {
    }

    /**
     * Buys the given add-on. Without a billing service the store is unavailable, so only the
     * error is shown. Called from a worker thread.
     */
    @Override
    public void onMessage(String sku) {
        GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_err_inapp_server_health_err);
    }

    /**
     * No purchase screen is ever opened, so every result is passed on to the activity.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    @Override
    public void onStop() {
    }
}
