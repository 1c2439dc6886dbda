package com.nhn.android.lclient;

/**
 * <pre>
 * ======================================================
 * Constants.java
 * ======================================================
 * 클라이언트 관련 상수 정의 클래스
 * ======================================================
 * </pre>
 */
public class Constants {

	/* ============================================================
	 * 시스템 상수
	 * ============================================================*/
	/** 클라이언트 식별자 */
	public static final String DRM_NAME 				= "INKAAPPDRM";

	/** 라이선스 권한 서비스 이름 */
	public static final String ARM_SERVICE_ACTION_NAME	= "com.nhn.android.appstore.drmagent.service"; 

	/** 현재 구동된 라이선스 권한 서비스의 이름 **/
	public static final String ARM_STARTED_ACTION_NAME = "com.nhn.android.appstore.drmagent.started";
	
	/** 로그 태그 */
	public static final String LOG_TAG 					= "INKA_ARM";

	/* ============================================================
	 * 라이선스 확인 결과 코드
	 * ============================================================*/
	// 정상
	/** 성공 */
	public static final int RESULT_SUCCESS 				= 0;		

	/** 비동기 확인 */
	public static final int RESULT_ASYNCHRONOUS 					= 1;

	/** 실패 */
	public static final int RESULT_FAIL					= 2;

	// 서버 관련(0x1xxxxxxx)
	/** 라이선스 존재하지 않음 */
	public static final int RESULT_SVR_LICENSE_NOT_ISSUED 		= (0x1 << 28) + 1;
	public static final int RESULT_LICENSE_NOT_ISSUED 			= (0x1 << 28) + 1;

	/** 앱 이용 중지 */
	public static final int RESULT_SVR_DISABLE_APP 				= (0x1 << 28) + 2;

	/** 미등록 apk */
	public static final int RESULT_UNKNOWN_APK					= (0x1 << 28) + 3;

	/** 미등록 단말 */
	public static final int RESULT_NOT_REGISTERED_DEVICE 				= (0x1 << 28) + 4;

	// 클라이언트 관련(0x2xxxxxxx)
	/** 이용 불가 단말 */
	public static final int RESULT_BLACKLIST_DEVICE 			= (0x2 << 28) + 1;
	public static final int RESULT_LICENSE_ISSUED_EXCEED 		= (0x2 << 28) + 2;
	public static final int RESULT_DEVICE_REGISTERED_EXCEED  	= (0x2 << 28) + 3;
	public static final int RESULT_LICENSE_REISSUED_EXCEED 		= (0x2 << 28) + 4;

	// 서버내부 에러(0x3xxxxxxx)
	/** 요청 오류 */
	public static final int RESULT_SVR_INVALID_PARAMS 			= (0x3 << 28) + 1;
	public static final int RESULT_ERR_INVALID_PARAMS 			= (0x3 << 28) + 1;

	public static final int RESULT_LICENSE_LOOKUP_FAILURE        = (0x3 << 28) + 2;

	/** 관리자 라이선스 취소 */
	public static final int RESULT_LICENSE_ADMIN_CANCEL 		= (0x3 << 28) + 3;

	/** 서버 라이선스 취소 */
	public static final int RESULT_LICENSE_SERVER_CANCEL 		= (0x3 << 28) + 4;

	/** 내부 에러 */
	public static final int RESULT_SVR_INTERNAL_ERROR 			= (0x3 << 28) + 0;
	public static final int RESULT_ERR_SERVER_INTERNAL 			= (0x3 << 28) + 0;

	// 라이선스 관련 (15000 ~ 15099)
	private static final int RESULT_LICENSE_BASE				= 15000;

	public static final int RESULT_LICENSE_EXPIRED				= 15002;
	public static final int RESULT_LICENSE_BEFORE_DATE			= 15003;
	public static final int RESULT_LICENSE_DELETED				= 15004;

	// 클라이언트 에러 (15200 ~ 15299)
	private static final int RESULT_ERR_CLIENT_BASE 			= 15200;

	/** 인증 실패(검증서가 다름) */
	public static final int RESULT_ERR_CLIENT_CERT 				= RESULT_ERR_CLIENT_BASE + 1;

	/** 권한 체크 코어 에러 */
	public static final int RESULT_ERR_CLIENT_CORE 				= RESULT_ERR_CLIENT_BASE + 2;

	/** 업데이트 오류 */
	public static final int RESULT_ERR_CLIENT_UPDATE 							= RESULT_ERR_CLIENT_BASE + 3;

	/** 클라이언트 SDK변경 필요 */
	public static final int RESULT_ERR_CLIENT_UPGRAGE_SDK 		= RESULT_ERR_CLIENT_BASE + 4;

	/** 에이전트 SDK변경 필요 */
	public static final int RESULT_ERR_AGENT_UPGRAGE_SDK 		= RESULT_ERR_CLIENT_BASE + 5;
	
	/** 에이전트가 설치되어 있지 않음 */
	public static final int RESULT_ERR_AGENT_NOT_FOUND 			= RESULT_ERR_CLIENT_BASE + 6;


	// 네트워크 관련 (15600 ~ 15699)
	private static final int RESULT_ERR_NETWORK_BASE 			= 15600;

	/** 접속할 수 없음 */
	public static final int RESULT_ERR_NETWORK_ADDR 						= RESULT_ERR_NETWORK_BASE + 1;

	/** 전송 오류 */
	public static final int RESULT_ERR_NETWORK_SEND_DATA 									= RESULT_ERR_NETWORK_BASE + 2;

	/** 수신 오류 */
	public static final int RESULT_ERR_NETWORK_RECV_DATA 							= RESULT_ERR_NETWORK_BASE + 3;

	/** 소켓 생성 오류 */
	public static final int RESULT_ERR_NETWORK_SOCKET 				= RESULT_ERR_NETWORK_BASE + 4;

	/** 서버 접속 실패 */
	public static final int RESULT_ERR_NETWORK_CONNECTION 			= RESULT_ERR_NETWORK_BASE + 5;

	/** 상태 오류 */
	public static final int RESULT_ERR_NETWORK_BAD_STATUS 		= RESULT_ERR_NETWORK_BASE + 6;

	/** 알수 없는 프로토콜 */
	public static final int RESULT_ERR_NETWORK_UNKNOWN_PROTOCOL 								= RESULT_ERR_NETWORK_BASE + 7;

	/** 소켓 오류 */
	public static final int RESULT_ERR_NETWORK_SOCKET_SELECT 						= RESULT_ERR_NETWORK_BASE + 8;

	/** 접속 시간 초과 */
	public static final int RESULT_ERR_NETWORK_CONNECTION_TIMEOUT 								= RESULT_ERR_NETWORK_BASE + 9;

	/** 수신 시간 초과 */
	public static final int RESULT_ERR_NETWORK_RECV_TIMEOUT 									= RESULT_ERR_NETWORK_BASE + 10;

	/** 연결 종료 */
	public static final int RESULT_ERR_CONNECTION_CLOSED 						= RESULT_ERR_NETWORK_BASE + 11;

	/** 네트워크 오프라인 */
	public static final int RESULT_ERR_NETWORK_OFFLINE 						= RESULT_ERR_NETWORK_BASE + 12;

	// 요청 에러 (15400 ~ 15499)
	private static final int RESULT_ERR_REQUEST_BASE 			= 15400;

	public static final int RESULT_ERR_REQUEST_SIGNATURE 	= RESULT_ERR_REQUEST_BASE + 1;
	public static final int RESULT_ERR_REQUEST_MESSAGE 		= RESULT_ERR_REQUEST_BASE + 2;


	// 서버로 부터 받은 응답의 오류 (15500 ~ 15599)
	private static final int RESULT_ERR_RESPONSE_BASE 			= 15500;

	public static final int RESULT_ERR_RESPONSE_PARSE1 					= RESULT_ERR_RESPONSE_BASE + 1;
	public static final int RESULT_ERR_RESPONSE_PARSE2 						= RESULT_ERR_RESPONSE_BASE + 2;
	public static final int RESULT_ERR_RESPONSE_PARSE3 						= RESULT_ERR_RESPONSE_BASE + 3;
	public static final int RESULT_ERR_RESPONSE_PARSE4 						= RESULT_ERR_RESPONSE_BASE + 4;
	public static final int RESULT_ERR_RESPONSE_PARSE5 						= RESULT_ERR_RESPONSE_BASE + 5;
	public static final int RESULT_ERR_RESPONSE_PARSE6 						= RESULT_ERR_RESPONSE_BASE + 6;
	public static final int RESULT_ERR_RESPONSE_PARSE7 						= RESULT_ERR_RESPONSE_BASE + 7;
	public static final int RESULT_ERR_RESPONSE_SIGNATURE 	= RESULT_ERR_RESPONSE_BASE + 8;
	public static final int RESULT_ERR_RESPONSE_DATA 		= RESULT_ERR_RESPONSE_BASE + 9;

	// 서버 관련 (15300 ~ 15399)
	private static final int RESULT_ERR_SERVER_BASE 			= 15300;

	public static final int RESULT_ERR_SERVER_CERT 			= 15301;

	// 권한DB 관련 (15100 ~ 15199)
	private static final int RESULT_ERR_RODB_BASE 								= 15100;

	public static final int RESULT_ERR_RODB_DRM_NAME 							= RESULT_ERR_RODB_BASE + 1;
	public static final int RESULT_ERR_RODB_VERSION 							= RESULT_ERR_RODB_BASE + 2;
	public static final int RESULT_ERR_RODB_SECURITY 							= RESULT_ERR_RODB_BASE + 3;

	/** 메모리 할당 에러 */
	public static final int RESULT_ERR_RODB_ALLOC_MOMORY 			= RESULT_ERR_RODB_BASE + 4;

	/** 서명오류 */
	public static final int RESULT_ERR_RODB_SIGNATURE 							= RESULT_ERR_RODB_BASE + 5;
	public static final int RESULT_ERR_RODB_FILE_SAVE_OPEN 						= RESULT_ERR_RODB_BASE + 6;

	/** 저장오류 */
	public static final int RESULT_ERR_RODB_SAVE 							= RESULT_ERR_RODB_BASE + 7;

	/** 파일 열기 오류 */
	public static final int RESULT_ERR_RODB_FILE_OPEN 							= RESULT_ERR_RODB_BASE + 8;

	public static final int RESULT_ERR_RODB_LOAD_HEADER 						= RESULT_ERR_RODB_BASE + 9;
	public static final int RESULT_ERR_RODB_LOAD_BODY 							= RESULT_ERR_RODB_BASE + 10;
	public static final int RESULT_ERR_RODB_LOAD_FOOTER 						= RESULT_ERR_RODB_BASE + 11;

	// 기타 (15900 ~ 15999)
	private static final int RESULT_ETC_BASE = 15900;

	/** 지원하지 않는 기능 */
	public static final int RESULT_NOT_YET_SUPPORTED			= (RESULT_ETC_BASE + 99);

	/** 사용자 ID가 설정되지 않음 */
	public static final int RESULT_ERR_USER_ID_NOT_SET 			= RESULT_ETC_BASE + 1;

	/** 디바이스 ID가 설정되지 않음 */
	public static final int RESULT_ERR_DEVICEID_NOT_SET 		= RESULT_ETC_BASE + 2;

	/** 서버 URL이 설정되지 않음 */
	public static final int RESULT_ERR_SERVERURL_NOT_SET 		= RESULT_ETC_BASE + 3;

	/** Listener가 설정되지 않음 */
	public static final int RESULT_ERR_LISTENER_NOT_SET 		= RESULT_ETC_BASE + 5;


	/* ============================================================
	 * Log Level 상수
	 * ============================================================*/
	// 로그레벨 정의
	public static final int LOG_REQUEST 	= 0x1;
	public static final int LOG_RESPONSE 	= 0x1 << 1;
	public static final int LOG_LICENSE 	= 0x1 << 2;
	public static final int LOG_AGENT 		= 0x1 << 3;
	public static final int LOG_CLIENT 		= 0x1 << 4;
	public static final int LOG_RODB 		= 0x1 << 5;
	public static final int LOG_UTIL 		= 0x1 << 6;
	public static final int LOG_TRACE		= 0x1 << 15;


}
