/*
 * Runs the owner's license check with the connection's binder and posts the resulting code to the
 * owner's handler as the what field of an empty message.
 */
package com.nhn.android.lclient;

import android.os.RemoteException;

final class RemoteCheckTask implements Runnable {

	final ArmServiceConnection task;

	RemoteCheckTask(final ArmServiceConnection task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// 2 is posted when the check throws RemoteException.
		int nret = 2;
		try {
			nret = task.owner.checkLicenseInternally(task.binder);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		task.owner.handler.sendEmptyMessage(nret);
	}
}
