/*
 * Thread whose only work is posting an ArmInstallRunnable to the given handler, so the install
 * runs on that handler's thread.
 */
package com.skt.arm;

import android.os.Handler;

final class ArmInstallThread extends Thread {
    final ArmManager manager;
    private final Handler ui;
    
    ArmInstallThread(final ArmManager manager, final Handler ui) {
        this.manager = manager;
        this.ui = ui;
    }
    
    public final void run() {
        this.ui.post(new ArmInstallRunnable(this));
    }
}
