/*
 * Runnable that passes the result of the manager's latest-version install, run with the shared
 * context, to procErrorMsg with both flags true.
 */
package com.skt.arm;

final class ArmInstallRunnable implements Runnable {
    final ArmInstallThread thread;
    
    ArmInstallRunnable(final ArmInstallThread thread) {
        this.thread = thread;
    }
    
    public final void run() {
        this.thread.manager.procErrorMsg(this.thread.manager.ARMServiceLastVersionInstall(ArmManager.mContext), true, true);
    }
}
