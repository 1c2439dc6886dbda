/*
 * Single shared entry point for apps: checkLicense hands the caller's listener to one lazily
 * created ArmLicenseChecker and returns the result of its connect() call. registerLoginReceiver
 * listens for the store's login-result broadcast and sends a login request. The receiver reports
 * success or failure to the same listener, then unregisters itself. getResultMessage turns any
 * result code into a Korean message for display.
 */
package com.nhn.android.lclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

/**
 * <pre>
 * ======================================================
 * LicClient.java
 * ======================================================
 * 라이선스 클라이언트 사용자 인터페이스를 위한 클래스
 * 인스턴스는 getInstance()로 생성하여 사용.
 * ======================================================
 * 
 * 주요기능
 * 	1. 라이선스 확인
 *  2. 로그인 처리(로그인 이벤트에 대해 확인)
 *  3. 결과 메세지 제공
 * 
 * 사용방법
 * 초기화 역활 - getInstance();
 * 
 * 라이선스 확인 - checkLicense();
 * 로그인 처리 - registerLoginReceiver();
 * ======================================================
 * </pre>
 */
public class LicClient {

	/** 로그인 결과 */
	static String loginResultAction    			= "com.nhn.android.appstore.LOGIN_RESULT";

	/** 로그인 요청 */
	private static String loginRequestAction    = "com.nhn.android.appstore.REQUEST_LOGIN";
	
	static LicClient instance = null;

	/**
	 * Created on the first call; after that every caller shares this object, along with its
	 * listener, receiver and checker.
	 */
	public static LicClient getInstance() {
		if (instance == null) {
			instance = new LicClient();
		}
		return instance;
	}

	LicenseCheckListener listener = null;
	AppStoreEventReceiver receiver = null;
	
	ArmLicenseChecker checker = null;

	/**
	 * 라이선스 확인
	 * @param context 컨텍스트(activity 등)
	 * @param appCode 앱 코드
	 * @param listener 결과 수신 리스너
	 * @return 라이선스 확인 결과
	 */
	public final int checkLicense(Context context, String appCode, LicenseCheckListener listener) {

		this.listener = listener;		
		// The checker is built only on the first call. Later calls keep the first context and
		// appCode and only replace the listener.
		if(checker == null) {
			checker = new ArmLicenseChecker(context, appCode);
		}
		checker.setListener(this.listener);
		
		return checker.connect();
	}

	public final void registerLoginReceiver(Context context) {

		if (receiver == null) {
			receiver = new AppStoreEventReceiver();
		}

        IntentFilter filter = new IntentFilter(loginResultAction);
        context.registerReceiver(receiver, filter);
        // The request goes out after registration, so a reply sent straight back is not missed.
        context.sendBroadcast(new Intent(loginRequestAction));  
	}

	/** 로그인 결과 이벤트 리시버 */
	public class AppStoreEventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Success needs the expected action, a true LOGIN_RESULT extra, and both checker and
			// listener set. Anything else counts as failure, which is reported only if a listener
			// exists.
			if (intent.getAction().equals(loginResultAction) 
					&& intent.getBooleanExtra("LOGIN_RESULT", false)
					&& checker != null && listener != null) {
				// 로그인 완료
				listener.onLicenseChecked(67108865);

				// Both branches unregister and clear the field, so a later registerLoginReceiver
				// call registers a new receiver.
				context.unregisterReceiver(this);
				receiver = null;					
			} else {
				// 로그인 실패
				if (listener != null) {
					listener.onLicenseChecked(67108866);
				}

				context.unregisterReceiver(this);
				receiver = null;					
			}
		}
	}

	/**
	 * Each code maps to a fixed message, and aliases with equal values share one case. For
	 * example, RESULT_LICENSE_NOT_ISSUED gets the RESULT_SVR_LICENSE_NOT_ISSUED text. Codes with
	 * no case get a generic failure message with the code in hex, so RESULT_FAIL (2) gives "라이선스
	 * 확인 실패(0x2)".
	 */
	public static String getResultMessage(Context context, int resultCode) {

		String strMsg = "";

		switch (resultCode) {
		case 67108865 : // 로그인 완료
		    strMsg = "네이버 로그인 완료";
			break;

		case 67108866 : // 로그인 실패
		    strMsg = "네이버 로그인 실패";
			break;
			
		case Constants.RESULT_SUCCESS :
			strMsg = "라이선스 확인 성공";
			break;

		case Constants.RESULT_SVR_LICENSE_NOT_ISSUED :
			strMsg = "구매내역이 조회되지 않습니다.네이버 앱스토어에서  로그인 아이디를 확인하세요.";
			break;

		case Constants.RESULT_SVR_DISABLE_APP:
			strMsg = "컨텐츠 내용에 문제가 있어 앱 이용이 종료되었습니다. 문의사항은 고객센터로 연락주세요.";
		    break;

		case Constants.RESULT_BLACKLIST_DEVICE:
			strMsg = "이용할 수 없는 기기입니다. 이용을 원하시면 고객센터(0000-0000)로 문의해주세요.";
		    break;

		case Constants.RESULT_ERR_INVALID_PARAMS:
			strMsg = "잘못된 요청입니다. 다시 시도해 주세요.";
			break;

		case Constants.RESULT_LICENSE_EXPIRED:
			strMsg = "앱 이용기한이 만료 되었습니다. 이용하려면 재구매 해주세요.";
			break;

		case Constants.RESULT_DEVICE_REGISTERED_EXCEED:
			strMsg = "이미 5대의 기기에 설치되었습니다. 다른 기기에 설치된 앱을 삭제하면 이 기기에서 실행 가능합니다.";
			break;

		case Constants.RESULT_UNKNOWN_APK:
			strMsg = "이용권한이 인식되지 않습니다. 앱을 삭제하고 재설치해주세요.";
			break;

		case Constants.RESULT_LICENSE_LOOKUP_FAILURE:
			strMsg = "구매내역을 조회할 수 없습니다. 잠시 후 이용해주세요.";
			break;

		case Constants.RESULT_LICENSE_REISSUED_EXCEED:
			strMsg = "이용권한 발급 횟수가 초과되었습니다. 다른 기기에서 이용해주세요.";
			break;

		case Constants.RESULT_LICENSE_ISSUED_EXCEED:
			strMsg = "이용권한 재발급 횟수가 초과되었습니다. 다른 기기에서 이용해주세요.";
			break;

		case Constants.RESULT_ERR_CLIENT_UPDATE:
			strMsg = "앱 실행에 오류가 발생하였습니다. 앱을 종료하고 다시 실행해주세요.";
			break;

		case Constants.RESULT_ERR_AGENT_NOT_FOUND:
			strMsg = "앱 실행을 위해서는 네이버 앱스토어설치가 필요합니다.";
			break;
		case Constants.RESULT_ERR_AGENT_UPGRAGE_SDK:
			strMsg = "앱 실행을 위해서는 네이버 앱스토어 업데이트가 필요합니다.";
			break;

		case Constants.RESULT_ERR_USER_ID_NOT_SET:
			strMsg = "네이버 앱스토어에서 구매시 사용한 아이디로 로그인해주세요.";
			break;

		case Constants.RESULT_ERR_NETWORK_ADDR:
		case Constants.RESULT_ERR_NETWORK_CONNECTION:
		case Constants.RESULT_ERR_NETWORK_CONNECTION_TIMEOUT:
		case Constants.RESULT_ERR_NETWORK_OFFLINE:
		case Constants.RESULT_ERR_SERVER_INTERNAL:

			// The setting is read with a default of 0, so a missing value counts as airplane mode
			// off. When airplane mode is on, its message wins for all five codes,
			// RESULT_ERR_NETWORK_OFFLINE included.
			int airplaneMode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			boolean mode = (airplaneMode != 0);

			if (mode) {
				strMsg = "비행기모드 해제 후 이용해 주세요.";
			} else if (Constants.RESULT_ERR_NETWORK_OFFLINE == resultCode){
				strMsg = "앱 실행을 위해서 네트워크 연결을 확인해주세요.";
			} else {
			    strMsg = "네트워크 연결이 원활하지 않습니다. 잠시 후 이용해주세요.(";
			    // Example: RESULT_ERR_NETWORK_ADDR (15601) with airplane mode off ends with
			    // "(0x3cf1)", and RESULT_ERR_SERVER_INTERNAL ends with "(0x30000000)".
			    strMsg += String.format("0x%x", resultCode) + ")";
			}
			break;

		default :
		    strMsg = "라이선스 확인 실패(";
		    strMsg += String.format("0x%x", resultCode) + ")";
		    
		}
		return strMsg;
	}

    /**
     * 앱스토어 다운로드 페이지를 연다.
     */
    public static void openAppStoreDownload(Context context) {

        // Any failure to start the activity, such as having no app to handle the link, is printed
        // and swallowed, so the caller gets no error.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The new-task flag lets this start an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 앱스토어 다운로드 주소
            Uri uri = Uri.parse("http://appstore.example/download");
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
