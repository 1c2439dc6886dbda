package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jm.co.shallwead.sdk.config.SdkConfig;
import com.jm.co.shallwead.sdk.core.ContextProvider;
import com.jm.co.shallwead.sdk.core.SdkCore;
import com.jm.co.shallwead.sdk.log.SdkLog;
import com.jm.co.shallwead.sdk.startup.Startup;

/**
 * <p>
 * 샬위광고 SDK 를 관리하는 클래스입니다.
 * </p>
 * 
 * <p>
 * 광고 배너의 표시는 {@link ShallWeAdBanner} 클래스를 사용합니다.
 * </p>
 * 
 * <p>
 * 전면(전체화면) 광고는 {@link #showFullAd} 메서드로 표시할 수 있습니다.
 * </p>
 * 
 * <blockquote><pre>
 * ...
 * ShallWeAd.showFullAd(this);
 * ...
 * </pre></blockquote>
 */
public final class ShallWeAd implements ContextProvider {

	/**
	 * The listener passed here is never read.
	 */
	public static final String LogDelim = "##Level_";
	
	private static ShallWeAd instance = null;
	
	private Context appContext;
	
	static ShallWeAdActivityListener activityListener = null;
	
	/**
	 * 애플리케이션 Context를 반환합니다.
	 */
	@Override public final Context getContext() {
		return appContext;		
	}
	
	private ShallWeAd(Context context) {
		// Keeps only the application context, so the singleton does not hold on to the Activity it
		// was created from.
		appContext = context.getApplicationContext();
		// port is picked at random from 4567-4569
		SdkCore.init(this, "srv.backend.example", "srv.backend.example", (int)(Math.random() * 3) + 4567, SdkConfig.serverOption, "ShallWeAd_" + "0"  + "0" + "0" + "1" + "_AndroidSDK");
		Startup.begin(SdkConfig.defaultOption, SdkConfig.defaultOption);
	}
	
	/**
	 * Rounds to the nearest pixel: 320 dp at density 2.0 gives 640.5, truncated to 640. This needs
	 * ensureInstance to have run first, since instance is read without a null check.
	 */
	private static int dpToPx(float dp) {
		return (int)((dp * instance.appContext.getResources().getDisplayMetrics().density) + 0.5);
	}
	
	static void notifyActivityListener() {
		try {
			if (activityListener != null) SdkCore.getHandler().post(new ClearActivityListener());
		} catch (Throwable e) {
			SdkLog.error(e);
		}
	}

	/**
	 * Only the first context creates the singleton and starts the SDK core; later calls do
	 * nothing.
	 */
	static void ensureInstance(Context context) {
		if (instance == null) instance = new ShallWeAd(context);
	}
	
	static String getAppKey() throws PackageManager.NameNotFoundException {
		ApplicationInfo ai = SdkCore.getContextProvider().getContext().getPackageManager().getApplicationInfo(SdkCore.getContextProvider().getContext().getPackageName(), PackageManager.GET_META_DATA);
		return ai.metaData.getString("ShallWeAd_AppKey");
	}

	/**
	 * Builds "deviceId_simSerial_androidId", with "N" for a missing device id or SIM serial.
	 * Without a TelephonyManager it is "NoTM_" followed by the Android ID.
	 */
	static String getDeviceKey() {
		TelephonyManager tm = (TelephonyManager)SdkCore.getContextProvider().getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) return "NoTM_" + Settings.Secure.getString(SdkCore.getContextProvider().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return	(tm.getDeviceId() != null ? tm.getDeviceId() : "N") + "_" + 
				(tm.getSimSerialNumber() != null ? tm.getSimSerialNumber() : "N") + "_" +
				Settings.Secure.getString(SdkCore.getContextProvider().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	static Context getAppContext() {
		return instance.appContext;
	}
	
	static int getFullAdWidth() {
		return dpToPx(320f * getDensityScale());
	}
	
	static int getBannerHeight() {
		return dpToPx(50f * getDensityScale());
	}
	
	static void resetActivityListener() {
		activityListener = null;
	}
	
	private static float getDensityScale() {
		DisplayMetrics dm = instance.appContext.getResources().getDisplayMetrics();
		// The longer side is used, so the result does not change with orientation.
		int sb = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
		// For example, 1280x800 at 160 dpi gives a scale of 1.5. The full ad is then 480 dp wide,
		// which is 480 px at density 1.0.
		if (sb >= 1024 && dm.densityDpi <= 160) {
			return 1.5f; // large screens with low density
		} else {
			return 1f; // 1:1 scaling for all others
		}
	}

	/**
	 * 전면광고 화면을 시작합니다.
	 *
	 * @param context 필수적으로 Application Context가 아니어야 하며, 응용 내의 Context (Activity, 혹은 이에 준하는 Context 객체) 여야 합니다.
	 */
	public static void showFullAd(Context context) {
		showFullAd(context, null);
	}
	
	/**
	 * 전면광고 화면을 시작합니다.
	 * 
	 * @param context 필수적으로 Application Context가 아니어야 하며, 응용 내의 Context (Activity, 혹은 이에 준하는 Context 객체) 여야 합니다.
	 * @param listener null일 수 있습니다. 현재는 사용되지 않습니다.
	 */
	public static void showFullAd(Context context, ShallWeAdBannerListener listener) {
		ensureInstance(context);
		// An application context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, hence
		// the Activity requirement above.
		context.startActivity(new Intent(context, ShallWeAdActivity.class));
	}
}
