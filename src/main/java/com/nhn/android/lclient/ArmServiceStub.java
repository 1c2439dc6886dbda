/*
 * Service-side dispatcher for ArmService: a subclass implements the five methods, and onTransact
 * turns each incoming parcel into one call. For each transaction code it checks the interface
 * token, reads the arguments in a fixed order, calls the method, then writes the no-exception
 * header followed by the result. asInterface gives callers a usable ArmService from any binder.
 * Every place here uses the same descriptor string, and the senders must use it too.
 */
package com.nhn.android.lclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <pre>
 * ======================================================
 * ArmServiceStub.java
 * ======================================================
 * AIDL 관련 추상화 처리 클래스
 * ======================================================
 * </pre>
 */

public abstract class ArmServiceStub extends Binder implements ArmService {

	public ArmServiceStub() {
		// Registers this object as the local implementation under the descriptor;
		// queryLocalInterface in asInterface finds it for callers in the same process.
		this.attachInterface(this, "com.nhn.android.lclient.ArmAIDL");
	}
	
	/**
	 * Returns null for a null binder. A same-process binder yields the object itself with no
	 * marshalling; any other binder is wrapped in an ArmAidlProxy.
	 */
	public static ArmService asInterface(IBinder obj) {
		
		if(obj==null) {
			return null;
		}
		
		IInterface inter = obj.queryLocalInterface("com.nhn.android.lclient.ArmAIDL");
		
		if(inter!=null && inter instanceof ArmService) {
			return (ArmService) inter;
		}
		
		return new ArmAidlProxy(obj);
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		
		switch(code) {
		case INTERFACE_TRANSACTION :
			// Answers the framework's descriptor query with the same string that enforceInterface
			// checks.
			reply.writeString("com.nhn.android.lclient.ArmAIDL");
			return true;

		case 1 : // getStatus
			// Rejects a parcel whose header was not written for this descriptor before any
			// argument is read.
			data.enforceInterface("com.nhn.android.lclient.ArmAIDL");
			int loRetStatus = getStatus();
			reply.writeNoException();
			reply.writeInt(loRetStatus);
			return true;
				
		// Codes do not follow the interface's declaration order: 2 is requestLicenseDetail and 3
		// is requestLicense, so the sending side must use these exact numbers.
		case 2 : // requestLicenseDetail
			data.enforceInterface("com.nhn.android.lclient.ArmAIDL");
			
			// The six strings are read in parameter order, so the sender must write client,
			// appCode, userId, deviceId, licenseKey and packageName in that same order.
			String loClient = data.readString();
			String loAppCode = data.readString();
			String loUserId = data.readString();
			String loDeviceId = data.readString();
			String loLicKey_detail = data.readString();
			String loPkgname_detail = data.readString();
			
			int loRet_detail = requestLicenseDetail(loClient, loAppCode, loUserId, loDeviceId, loLicKey_detail, loPkgname_detail);
			reply.writeNoException();
			reply.writeInt(loRet_detail);
			return true;	
			
		case 3 : // requestLicense
			data.enforceInterface("com.nhn.android.lclient.ArmAIDL");
			String loLicKey = data.readString();
			int loRet = requestLicense(loLicKey);
			reply.writeNoException();
			reply.writeInt(loRet);
			return true;
			
		case 4 : // getResultMessage
			data.enforceInterface("com.nhn.android.lclient.ArmAIDL");
			int loStatus = data.readInt();
			String loResultMsg = getResultMessage(loStatus);
			reply.writeNoException();
			reply.writeString(loResultMsg);
			return true;				

		case 5 : // queryLicense
			data.enforceInterface("com.nhn.android.lclient.ArmAIDL");
			String loQueryKey = data.readString();

			String loRetQuery= queryLicense(loQueryKey);
            
			reply.writeNoException();
			reply.writeString(loRetQuery);
			
			return true;			
		}
		
		// Any code not handled above goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
