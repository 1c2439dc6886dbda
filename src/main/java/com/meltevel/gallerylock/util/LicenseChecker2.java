package com.meltevel.gallerylock.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * Asks the market's licensing service about a package. The answer, or the 10 s timeout of
 * TimeoutLicenseResultListener, goes to the request's LicenseResultHandler on the main thread.
 */
final class LicenseChecker2 implements ServiceConnection {

	final Handler handler = new Handler(Looper.getMainLooper());
	final Set<LicenseResultHandler> pendingListeners = new HashSet<LicenseResultHandler>();
	int nonce;
	private final Context context;
	private final String packageName;
	private TimeoutLicenseResultListener listener;
	private boolean bound = false;

	LicenseChecker2(final Context context, final String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	/**
	 * Starts the request. If the service can't be reached, the timeout refuses.
	 */
	final void checkAccess(final LicenseResultHandler resultHandler) {
		nonce = new SecureRandom().nextInt();
		pendingListeners.add(resultHandler);
		listener = new TimeoutLicenseResultListener(this, resultHandler);
		Intent intent = new Intent("com.android.vending.licensing.ILicensingService");
		intent.setPackage("com.android.vending");
		try {
			bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
		// checkLicense(long nonce, String packageName, ILicenseResultListener listener), one way.
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.vending.licensing.ILicensingService");
			data.writeLong(nonce);
			data.writeString(packageName);
			data.writeStrongBinder(listener);
			service.transact(1, data, null, IBinder.FLAG_ONEWAY);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			data.recycle();
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		Log.i("LicenseChecker", "Service disconnected.");
	}

	/**
	 * No answer came: the request counts as refused.
	 */
	final void cancelRequest(final LicenseResultHandler resultHandler) {
		resultHandler.callback.b();
	}

	static void finishRequest(final LicenseChecker2 checker, final LicenseResultHandler resultHandler) {
		checker.pendingListeners.remove(resultHandler);
		if (checker.pendingListeners.isEmpty() && checker.bound) {
			checker.bound = false;
			checker.context.unbindService(checker);
		}
	}
}
