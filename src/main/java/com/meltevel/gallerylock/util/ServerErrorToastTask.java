/*
 * UI-thread runnable that shows a long server-error toast when the recommend server answers false.
 * It uses the EventDialogTask context via CertSubmitListener.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ServerErrorToastTask implements Runnable {
    final RecommendRequestTask owner;
    
    ServerErrorToastTask(RecommendRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context, R.string.msg_err_server, Toast.LENGTH_LONG).show();
    }
}
