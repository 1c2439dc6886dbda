/*
 * Holds the binder handed over when the bound license service connects, and at that point starts a
 * RemoteCheckTask on a new thread. The task is built with this connection, which carries the
 * owning ArmLicenseChecker. A disconnect is only logged.
 */
package com.nhn.android.lclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * <pre>
 * ======================================================
 * ArmServiceConnection.java
 * ======================================================
 * 라이선스 서비스의 비동기 접속을 관리
 * ======================================================
 * </pre>
 */
final class ArmServiceConnection implements ServiceConnection {

	IBinder binder;
	final ArmLicenseChecker owner;
	
	@Override
	public final void onServiceConnected(ComponentName liMain, IBinder ib) {
		LicenseChecker.logDebug(String.format("onServiceConnected"));
		// The binder is stored before the thread starts, so it is already set when the task, which
		// receives this connection, begins.
		this.binder = ib;
		new Thread(new RemoteCheckTask(this)).start();
		
	}

	@Override
	public final void onServiceDisconnected(ComponentName liMain) {
		LicenseChecker.logDebug(String.format("onServiceDisconnected"));
	}
	
	ArmServiceConnection(ArmLicenseChecker checker) {
		this.owner = checker;
	}
}
