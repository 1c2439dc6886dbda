/*
 * UI-thread runnable that shows a short connection-error toast after RecommendRequestTask ends in
 * an exception. It reaches the context through RecommendRequestTask, CertSubmitListener and
 * EventDialogTask.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ConnectErrorToastTask  implements Runnable {
    final RecommendRequestTask owner;
    
    ConnectErrorToastTask(RecommendRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context, R.string.msg_err_connect, Toast.LENGTH_SHORT).show();
    }
}
