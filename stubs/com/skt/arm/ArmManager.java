// Stand-in for the SKT ARM licence plug-in's ArmManager: no ARM service exists here, so every check ends refused.
package com.skt.arm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class ArmManager {

    public static final String TAG = "ArmManager";

    // the state the app treats as a licence error (ArmLicenseChecker.onArmResult)
    static final int STATE_NOT_LICENSED = 20;

    static Context mContext;

    public int nNetState;
    public String sResMsg;
    IBinder mBoundService;
    private ArmListener listener;

    public ArmManager(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public void setArmListener(ArmListener listener) {
        this.listener = listener;
    }

    /**
     * There is no ARM service to bind, so the check goes straight to the install path, which
     * fails and reports through the listener on the main looper.
     */
    public void ARM_Plugin_ExecuteARM(String appId) {
        ArmLog.d(TAG, "ExecuteARM " + appId);
        new ArmInstallThread(this, new Handler(Looper.getMainLooper())).start();
    }

    // Nothing can be installed here, so the licence stays unconfirmed.
    int ARMServiceLastVersionInstall(Context context) {
        return STATE_NOT_LICENSED;
    }

    void procErrorMsg(int state, boolean notify, boolean unbind) {
        nNetState = state;
        sResMsg = "ARM licence check failed (" + state + ")";
        if (unbind) {
            ReturnService();
        }
        if (notify && listener != null) {
            listener.onArmResult();
        }
    }

    void ReturnService() {
        mBoundService = null;
    }
}
