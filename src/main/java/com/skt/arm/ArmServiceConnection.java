/*
 * Service connection callback: on connect it stores the binder in the manager, sets the manager's
 * nNetState to 20 and starts a CryptoHelper task with one empty string; on disconnect it calls the
 * manager's ReturnService and logs.
 */
package com.skt.arm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ArmServiceConnection implements ServiceConnection {
    final ArmManager manager;
    
    private ArmServiceConnection(final ArmManager manager) {
        this.manager = manager;
    }
    
    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    ArmServiceConnection(final ArmManager manager, final byte unused) {
        this(manager);
    }
    
    public final void onServiceConnected(final ComponentName componentName, final IBinder mBoundService) {
        this.manager.mBoundService = mBoundService;
        this.manager.nNetState = 20;
        new CryptoHelper(this).execute(new String[] { "" });
    }
    
    public final void onServiceDisconnected(final ComponentName componentName) {
        this.manager.ReturnService();
        ArmLog.d(ArmManager.TAG, String.valueOf(this.toString()) + " onServiceDisconnected");
    }
}
