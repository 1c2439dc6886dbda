/*
 * Timer task that, when it fires, kills the current process by its own pid; run never reads the
 * manager field.
 */
package com.skt.arm;

import java.util.TimerTask;

final class ProcessKillTask extends TimerTask {
    final ArmManager manager;
    
    ProcessKillTask(final ArmManager manager) {
        this.manager = manager;
    }
    
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
