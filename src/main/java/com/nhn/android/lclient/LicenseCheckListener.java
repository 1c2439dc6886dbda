package com.nhn.android.lclient;

/**
 * <pre>
 * ======================================================
 * LicenseCheckListener.java
 * ======================================================
 * 라이선스 확인 결과를 수신하기 위한 Listener 정의
 * ======================================================
 * </pre>
 */
public interface LicenseCheckListener {

	/**
	 * <pre>
	 * 라이선스 확인 결과
	 * @param result 결과 코드 (Constants 참고)
	 * </pre>
	 */
	void onLicenseChecked(int result);
}
