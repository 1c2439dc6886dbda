package com.nhn.android.lclient;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * <pre>
 * ======================================================
 * ArmLicenseChecker.java
 * ======================================================
 * ARM 에이전트를 통해 인증 여부를 판단하기 위한 클래스
 * ======================================================
 * </pre>
 */
public class ArmLicenseChecker {
	Context context					= null;
	LicenseCheckListener listener	= null;
	ArmServiceConnection connection = new ArmServiceConnection(this);
	String licenseKey				= null;
	Handler handler					= new UnbindHandler(this);

	public ArmLicenseChecker(Context context, String appCode) {
		this.context = context.getApplicationContext();
		
		try {
			SecureStore.putValue(context, "AppCode", appCode);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * <pre>
	 * 연결된 에이전트를 통해 라이선스를 확인한다.
	 * 상태 확인 결과가 0이 아니면 먼저 상태 갱신을 수행하고,
	 * 갱신이 실패하면 그 결과를 반환한다.
	 * </pre>
	 */
	int checkLicenseInternally(IBinder binder) throws RemoteException {
		LicenseChecker.logDebug(String.format("checkLicenseInternally"));
		LicenseChecker checker = new LicenseChecker(context, binder);
		int result;
		if (checker.checkSdk() != 0) {
			result = checker.updateSdk();
			if (result != 0) {
				return result;
			}
		}
		result = checker.checkLicense(licenseKey);
		return result;
	}
	
	/**
	 * <pre>
	 * ARM과 연결을 위한 메소드
	 * 서비스 연결은 비동기로 수행됨
	 * </pre>
	 * 
	 * @return
	 * 요청 처리에 대한 결과 코드 (Constants 참고)
	 */
	public final int connect() {
		
		int ret = Constants.RESULT_ASYNCHRONOUS;
		
		if (listener == null) {
			return Constants.RESULT_ERR_LISTENER_NOT_SET; 
		}
		
		Intent serviceIntent = new Intent(Constants.ARM_SERVICE_ACTION_NAME);
		
		if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
			ret = Constants.RESULT_ERR_AGENT_NOT_FOUND; 
		}
		
		return ret;
	}
	
	/**
	 * <pre>
	 * 라이선스 결과 리스너를 등록
	 * 라이선스 확인 수행 후 결과를 수신하기 위해서 사용한다.
	 * </pre>
	 * 
	 * @param listener
	 * 리스너 객체
	 */
	public final void setListener(LicenseCheckListener listener) {

		if (listener == null) {
			throw new IllegalArgumentException("'listener' is null.");
		}
		
		this.listener = listener;
	}
}
