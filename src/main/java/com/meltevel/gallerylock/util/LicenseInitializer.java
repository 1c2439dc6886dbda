/*
 * Runs the KafManager license initialization and turns its result into a notification-icon setting
 * and, on failure, user-facing toasts. Success, unlisted return codes and thrown exceptions all
 * count as passing: the icon is shown and the time is recorded. Return codes -1 to -5 count as
 * failing: two toasts go to the caller's handler, and the icon is hidden. LicenseChecker.check
 * later branches on isNotiIconVisible.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.kaf.GeneralException;
import com.kaf.KafManager;

public final class LicenseInitializer {

	/**
	 * Replaced by a new SettingsStore on every initLicense call, so it refers only to the context
	 * of the latest call.
	 */
	public static SettingsStore manager;
	
	public static void initLicense(final Context context, final Handler handler) {

		manager = new SettingsStore(context);

		KafManager kaf = KafManager.getInstance();

		boolean showPopup = false;
		String toastMessage = "";
		try {
			int Initialize = kaf.Initialize(context, 1);
			if (Initialize == 0) {
				Log.d("Test Initialize", "Initialize Success : " + Initialize);
				toastMessage = "Return : " + Initialize + "\nResult : 초기화 성공";
				showPopup = true;
			} else if (Initialize == -1) {
				Log.d("Test Initialize", "Initialize Fail");
				toastMessage = "Return : " + Initialize + "\nResult : 초기화 실패";
				showPopup = false;
			} else if (Initialize == -2) {
				Log.d("Test Initialize", "Initialize Fail : " + Initialize);
				toastMessage = "Return : " + Initialize + "\nResult : fail" + "\noutput : USIM을 장착 후 프로그램을 실행 해 주세요"; 
				showPopup = false;
			} else if (Initialize == -3) {
				Log.d("Test Initialize", "Initialize Fail" + Initialize);
				toastMessage = "Return : " + Initialize + "\nResult : fail" + "\noutput : 불법 복제 프로그램입니다. ";
				showPopup = false;
			} else if (Initialize == -4) {
				Log.d("Test Initialize", "Initialize Fail" + Initialize);
				toastMessage = 	"" +
								"초기화가 정상적으로 이루어지지 않았습니다.\n" +
								"잠시후에 다시 시작하여 주십시요.";
							   
				showPopup = false;
			} else if (Initialize == -5) {
				Log.d("Test Initialize", "Initialize Fail" + Initialize);
				toastMessage = 	"" +
								 "NoDialog";
				showPopup = false;
			} else {
				toastMessage = "";
				showPopup = true;
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.e("Test Initialize", "IllegalAccessException");
			toastMessage = "IllegalAccessException";
			showPopup = true;
		} catch (GeneralException e) {
			e.printStackTrace();
			Log.e("Test Initialize", "GeneralException");
			toastMessage = "GeneralException";
			showPopup = true;
		}

		if (showPopup) {
			manager.showNotiIcon();
			manager.recordTmpDeleteTwoTime();
		} else {
			// Toasts are posted rather than shown directly, so they appear on the handler's
			// thread. For example, a -3 result queues the message built above first, then the
			// plain license error.
			handler.post(new LicenseErrorToast(context, toastMessage));
			handler.post(new LicenseToast(context));
			manager.hideNotiIcon();
		}
	}
}
