/*
 * Binder stub that receives license results over IPC. It registers itself under the licensing
 * listener descriptor, unpacks transaction code 1 and forwards it to verifyLicense, which
 * subclasses implement.
 */
package com.meltevel.gallerylock.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LicenseResultListenerStub extends Binder implements com.android.vending.licensing.ILicenseResultListener {

    public LicenseResultListenerStub() {
        attachInterface(this, "com.android.vending.licensing.ILicenseResultListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case 1:
                // Parcels written for another interface are rejected. The int and the two strings
                // must be read in the order the sender wrote them, and nothing is written to the
                // reply.
                data.enforceInterface("com.android.vending.licensing.ILicenseResultListener");
                verifyLicense(data.readInt(), data.readString(), data.readString());
                break;
            case INTERFACE_TRANSACTION:
                // Descriptor queries get the same name that attachInterface registered.
                reply.writeString("com.android.vending.licensing.ILicenseResultListener");
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
