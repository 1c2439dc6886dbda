package com.nhn.android.lclient;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <pre>
 * ======================================================
 * ArmService.java
 * ======================================================
 * AIDL 관련 추상화 처리 클래스
 * ======================================================
 * </pre>
 */
public interface ArmService extends IInterface {

	/**
	 * <pre>
	 * 상태 코드를 조회한다.
	 * </pre>
	 */
	public int getStatus() throws RemoteException;
	
	/**
	 * <pre>
	 * 라이선스 확인 요청을 수행한다.
	 * </pre>
	 * 
	 * @param licenseKey
	 * 라이선스 확인을 위한 식별 키값
	 * 
	 * @return
	 * 요청 처리에 대한 결과 코드 (Constants 참고)
	 */
	public int requestLicense(String licenseKey) throws RemoteException;
	
	public int requestLicenseDetail(String client, String appCode, String userId, String deviceId, String licenseKey, String packageName) throws RemoteException;
	
	/**
	 * <pre>
	 * 라이선스 확인 관련 결과 메세지 출력
	 * 라이선스 확인 수행 후 리스너를 통해서 반환되는 결과에 대한
	 * 메세지 정의를 획득한다.
	 * </pre>
	 * 
	 * @param result
	 * 라이선스 확인 결과 상수 값
	 * 
	 * @return
	 * 문자열 형태의 결과 값 반환
	 */
	public String getResultMessage(int result) throws RemoteException;
	
	/**
	 * 라이선스 정보 조회
	 * @param licenseKey
	 * @return
	 * @throws RemoteException
	 */
	public String queryLicense(String licenseKey) throws RemoteException;
}
