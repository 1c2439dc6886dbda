/*
 * Static wrappers that forward to android.util.Log at each level only while mBLogEnable is true.
 * The flag starts false, so nothing is logged until a caller enables it. The first argument of
 * each method is the log tag, and tag holds a default one.
 */
package com.skt.arm;

import android.util.Log;

public class ArmLog
{
    public static boolean mBLogEnable = false;
    public static String tag = "Arm plug-in";
    public static void d(final String s, final String s2) {
        if (ArmLog.mBLogEnable) {
            Log.d(s, s2);
        }
    }
    
    public static void e(final String s, final String s2) {
        if (ArmLog.mBLogEnable) {
            Log.e(s, s2);
        }
    }
    
    public static void i(final String s, final String s2) {
        if (ArmLog.mBLogEnable) {
            Log.i(s, s2);
        }
    }
    
    public static void v(final String s, final String s2) {
        if (ArmLog.mBLogEnable) {
            Log.v(s, s2);
        }
    }
    
    public static void w(final String s, final String s2) {
        if (ArmLog.mBLogEnable) {
            Log.w(s, s2);
        }
    }
}
