/*
 * UI-thread runnable that shows a long toast when the recommend server answers ERR_2. It takes the
 * context from EventDialogTask through CertSubmitListener.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class InvalidIdToastTask implements Runnable {
    final RecommendRequestTask owner;
    
    InvalidIdToastTask(RecommendRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context, R.string.msg_event_recommend_id_invalid, Toast.LENGTH_LONG).show();
    }
}
