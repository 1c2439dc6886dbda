/*
 * UI-thread runnable that shows a long success toast when the recommend server answers true. It
 * uses the EventDialogTask context via CertSubmitListener.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class RecommendOkToastTask  implements Runnable {
    final RecommendRequestTask owner;
    
    RecommendOkToastTask(RecommendRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context, R.string.msg_event_recommend_ok, Toast.LENGTH_LONG).show();
    }
}
