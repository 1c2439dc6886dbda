/*
 * Client-side Binder proxy for ArmService that turns each call into a blocking transaction on the
 * wrapped IBinder. Every method writes the interface token, then its arguments in parameter order,
 * transacts with its own fixed code, rethrows any exception the remote side reported, and only
 * then reads the single int or string result. Both parcels are recycled in finally, so they are
 * returned to the pool even when the transaction throws.
 */
package com.nhn.android.lclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ArmAidlProxy implements ArmService {
	private IBinder remote;

	ArmAidlProxy(IBinder iBinder) {
		remote = iBinder;
	}

	@Override
	public final int getStatus() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result = 0;
		try {
			// The token goes first so the receiving stub can check which interface the call is
			// meant for.
			data.writeInterfaceToken("com.nhn.android.lclient.ArmAIDL");
			// Flag 0 makes this a two-way call, so reply is filled before transact returns.
			remote.transact(1, data, reply, 0);
			// Must come before reading the result, because a remote failure is written into the
			// reply in place of the value.
			reply.readException();
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public final String getResultMessage(int idx) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String str = null;
		try {
			data.writeInterfaceToken("com.nhn.android.lclient.ArmAIDL");
			data.writeInt(idx);
			// Code 4 fetches the message at position idx; updateSdk calls it with 0, 1, 2 and so
			// on.
			remote.transact(4, data, reply, 0);
			reply.readException();
			str = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return str;
	}

	@Override
	public final IBinder asBinder() {
		// The wrapped binder itself is returned, with no further wrapping.
		return remote;
	}

	@Override
	public final int requestLicense(String r) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result = 0;
		try {
			data.writeInterfaceToken("com.nhn.android.lclient.ArmAIDL");
			data.writeString(r);
			remote.transact(3, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public final int requestLicenseDetail(String r, String r2, String r3,
			String r4, String r5, String r6) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result = 0;
		try {
			data.writeInterfaceToken("com.nhn.android.lclient.ArmAIDL");
			// The six strings are written in this order under code 2; the remote side has to read
			// them in the same order.
			data.writeString(r);
			data.writeString(r2);
			data.writeString(r3);
			data.writeString(r4);
			data.writeString(r5);
			data.writeString(r6);
			remote.transact(2, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public final String queryLicense(String r) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result = null;
		try {
			data.writeInterfaceToken("com.nhn.android.lclient.ArmAIDL");
			data.writeString(r);
			// Code 5 sends one request string and reads a string back, which checkLicense parses
			// as an int.
			remote.transact(5, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

}
