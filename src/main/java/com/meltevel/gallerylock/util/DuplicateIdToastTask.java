/*
 * UI-thread runnable that shows a long toast when the recommend server answers ERR_1. It uses the
 * EventDialogTask context, reached via CertSubmitListener.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class DuplicateIdToastTask implements Runnable {
    final RecommendRequestTask owner;
    
    DuplicateIdToastTask(RecommendRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context, R.string.msg_event_recommend_id_dup, Toast.LENGTH_LONG).show();
    }
}
