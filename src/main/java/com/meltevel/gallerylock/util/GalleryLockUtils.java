/*
 * Collects the app's static helpers: device and carrier checks, background network tasks started
 * on new threads, and moves of images and videos into and out of a protected vault folder backed
 * by GalleryDatabase rows. It also holds backup zipping, storage-root detection and migration,
 * wallpaper files and intent launches. Import and restore share one sequence: derive a
 * `.glk`/`.glh` name in Constants.protectedPath, insert a MediaItem row, move or copy the file,
 * then delete the source; on failure the copy and row are removed and the exception is rethrown.
 * The vault paths are static Constants fields that initRootPaths derives from the stored SD root.
 * Progress goes to Handlers as numbered `what` codes that the callers interpret.
 */
package com.meltevel.gallerylock.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.MainActivity;
import com.meltevel.gallerylock.PasswordActivity;
import com.meltevel.gallerylock.PatternPasswordActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.SettingsActivity;
import com.meltevel.gallerylock.WatchDogActivity;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.pattern.PatternStore;
import com.meltevel.gallerylock.provider.FolderDatabase;
import com.meltevel.gallerylock.provider.GalleryDatabase;
import com.meltevel.gallerylock.service.CommonService;
import com.meltevel.gallerylock.service.MusicService;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

public final class GalleryLockUtils {

	/**
	 * Returns false rather than throwing when the context has no PackageManager; otherwise reports
	 * whether the device declares the telephony feature.
	 */
	public static boolean hasTelephonyFeature(Context mContext) {
		PackageManager packageManager = mContext.getPackageManager();
		
		return (null != packageManager) ? packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) : false;
	}

	/**
	 * True when the configuration's mobile country code is 450 or the locale's country is "KR".
	 * Either test alone is enough, so a device with a KR locale and no SIM (mcc 0) still matches.
	 */
	public static boolean isKoreanCarrier(Context mContext) {
		return mContext.getResources().getConfiguration().mcc == 450 || mContext.getResources().getConfiguration().locale.getCountry().equals("KR");
	}

	/**
	 * Same shape as isKoreanCarrier: country codes 440 or 441, or a locale country of "JP".
	 */
	public static boolean isJapaneseCarrier(Context mContext) {
		return mContext.getResources().getConfiguration().mcc == 440 || mContext.getResources().getConfiguration().mcc == 441 || mContext.getResources().getConfiguration().locale.getCountry().equals("JP");
	}
	
	/**
	 * Matches on the mobile country code alone, 310 through 316 inclusive. Unlike the two checks
	 * above it ignores the locale, so a device with no SIM (mcc 0) returns false.
	 */
	public static boolean isUsCarrier(Context mContext) {
		int mcc = mContext.getResources().getConfiguration().mcc;
		return mcc == 310 || mcc == 311 || mcc == 312 || mcc == 313 || mcc == 314 || mcc == 315 || mcc == 316;
	}
	
	/**
	 * Starts AdRatioUpdateTask on a new thread when the check interval has passed and a network is
	 * connected; otherwise it does nothing. The stamp is read here but not written.
	 */
	public static void scheduleAdTypeCheck(Context mContext) {
		SettingsStore prefs = new SettingsStore(mContext);
		
		// Evaluated before the thread starts and handed to the task, so the task sees the carrier
		// and locale result from scheduling time.
		boolean localeFlag = isKoreanCarrier(mContext);
		long lastCheckTime = prefs.prefs.getLong("ad_type_check_time", 0L);
		isKoreanCarrier(mContext);
		// Due when stamp + minutes × 60,000 ms is at or before now. With a 60-minute setting and a
		// stamp at t, the task may run from t + 3,600,000 ms on. A missing stamp reads as 0, so
		// the first check is due.
		boolean lastUpdateFlag = (lastCheckTime + prefs.getAdTypeCheckMinutes() * 60 * 1000 <= System.currentTimeMillis());
		
		if (lastUpdateFlag && isNetworkAvailable(mContext)) {
			AdRatioUpdateTask adRatioUpdateTask = new AdRatioUpdateTask(mContext, localeFlag, prefs);
			new Thread(adRatioUpdateTask).start();
		}
	}

	/**
	 * Runs CountryCodeUpdateTask at most once per two hours, measured from the `tmp_tobedelete6`
	 * stamp, and only while a network is connected. Debug mode makes every call due. The stamp is
	 * read but not written here.
	 */
	public static void scheduleConfigUpdate(Context mContext) {
		SettingsStore prefs = new SettingsStore(mContext);
		
		boolean updateDue = (prefs.prefs.getLong("tmp_tobedelete6", 0L) + 7200000L <= System.currentTimeMillis());
		
		if(Constants.debugMode) {
			updateDue = true;
		}
		
		if (updateDue && isNetworkAvailable(mContext)) {
			CountryCodeUpdateTask countryCodeUpdateTask = new CountryCodeUpdateTask(mContext, prefs);
			new Thread(countryCodeUpdateTask).start();
		}
	}

	/**
	 * Builds the recommendation-event map: `cnt` and `endDate` copied as strings from the stored
	 * promotion config, and `userCarrotCnt` holding the server's reply to a POST whose `q`
	 * parameter is the TripleDesCipher-encrypted getDeviceId2 value. On any failure it posts a
	 * connection-error toast through the context cast to Activity and rethrows. The context must
	 * therefore be an Activity.
	 */
	public static HashMap fetchRecUserData(Context mContext) {
		SettingsStore prefs = new SettingsStore(mContext);
		
		HashMap<String, Object> recPromoMap = new HashMap<String, Object>();
		
		try {
			HashMap configPromoMap = prefs.getConfigPromotion();
			
			// Concatenating with "" turns a missing key into the string "null" rather than a null
			// map value.
			recPromoMap.put("cnt", "" + configPromoMap.get("cnt"));
			recPromoMap.put("endDate", "" + configPromoMap.get("endDate"));
			
			HashMap<String, String> params = new HashMap<String, String>();
			new TripleDesCipher();
			params.put("q", TripleDesCipher.encrypt(getDeviceId2(mContext)));
			recPromoMap.put("userCarrotCnt", HttpUtils.post(
					"https://api.example/service/event/gallerylock/retrieveRecUserData.jsp", params));
		} catch(Exception e) {
			e.printStackTrace();
			((Activity)mContext).runOnUiThread(new ConnectErrorToast(mContext));
			throw e;
		}

		return recPromoMap;
	}

	/**
	 * Counts rows from the provider at Constants.mediaProviderUri whose TMP_1 column is not
	 * "sample". When Constants.dialEnabled is set it skips the query and returns 0. A failed query
	 * or a null cursor is swallowed, and the count reached so far is returned.
	 */
	public static int countUserFiles(Context mContext) {
		int count = 0;
		if(Constants.dialEnabled) {
			count = 0;
		} else {
			ContentResolver resolver = mContext.getContentResolver();
			Cursor cursor = null;
			try {
				cursor = resolver.query(Constants.mediaProviderUri, null, null, null, null);
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					
					String savedFileName = cursor.getString(cursor.getColumnIndex("TMP_1"));
					
					// Only the exact string "sample" is excluded, so a row with a null TMP_1 still
					// counts as a user file.
					if(!"sample".equals(savedFileName)) {
						count++;
					}
				}
			} catch (Exception e) {
			} finally {
				if (null != cursor) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return count;
	}

	/**
	 * Picks the SD root once and stores it in settings; a non-blank stored root returns at once.
	 * Order of preference: the primary external storage when Constants.externalStoragePath already
	 * holds `/data/.GalleryLock`; the first listed external SD path holding that folder and
	 * passing canCreateDirectory; the first listed path that is a writable directory; the mount
	 * point from findExternalSdPath; and finally the primary external storage. Exceptions are
	 * printed and may leave the root unset.
	 */
	public static void detectStorageRoot(Context mContext) {
		SettingsStore prefs = new SettingsStore(mContext);
		
		try {
			if(!"".equals(prefs.getSdRoot().trim())) {
				return;
			}
			
			// Set as soon as a candidate is stored; each later stage runs only while it is still
			// false.
			boolean enUsSetFlag = false;
			File tempFile = new File(Constants.externalStoragePath + "/data/.GalleryLock");
			if(tempFile.exists()) {
				prefs.setSdRoot(Environment.getExternalStorageDirectory().toString());
				enUsSetFlag = true;
			} else {
				for(String str : Constants.externalSdPaths) {
					File file = new File(str + "/data/.GalleryLock");
					
					// The writability probe canCreateDirectory creates a `test` directory inside
					// each candidate it accepts.
					if(file.exists() && file.isDirectory() 
							&& canCreateDirectory(file.getAbsolutePath())) {
						prefs.setSdRoot(str);
						enUsSetFlag = true;
						break;
					}
				}
			}
			
			if(!enUsSetFlag) {
				for(String str : Constants.externalSdPaths) {
					File file = new File(str);
					if(file.exists() && file.isDirectory() 
							&& canCreateDirectory(file.getAbsolutePath())) {
						prefs.setSdRoot(str);
						enUsSetFlag = true;
						break;
					}
				}
			}
			
			if(!enUsSetFlag) {
				// An empty result from the mount-table lookup names no existing directory, so this
				// stage falls through to the primary storage below.
				String sdRoot = findExternalSdPath();
				File file = new File(sdRoot);
				if(file.exists() && file.isDirectory() 
						&& canCreateDirectory(file.getAbsolutePath())) {
					prefs.setSdRoot(sdRoot);
					enUsSetFlag = true;
				}
			}
			
			if(!enUsSetFlag) {
				prefs.setSdRoot(Environment.getExternalStorageDirectory().toString());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts PromoThread only when Constants.dialEnabled is set and a network is connected.
	 */
	public static void startPromoThread(Context mContext) {
		if(Constants.dialEnabled && isNetworkAvailable(mContext)) {
			Thread thread = new Thread(new PromoThread());
			thread.start();
		}
	}

	/**
	 * Starts SyncThread whenever a network is connected; nothing runs offline.
	 */
	public static void startSyncThread(Context mContext) {
		if(isNetworkAvailable(mContext)) {
			Thread thread = new Thread(new SyncThread());
			thread.start();
		}
	}
	
	/**
	 * Returns the telephony device id. When that is null or empty it builds a substitute from the
	 * Wi-Fi MAC address with colons removed, wrapped as "7" + hex + "15": MAC 00:11:22:33:44:55
	 * gives "700112233445515". If the Wi-Fi lookup throws, the null or empty id is returned
	 * unchanged. The result serves as the user key in the server calls of this class.
	 */
	public static String getDeviceId2(Context mContext) {
		String deviceId = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		
		if(null == deviceId || "".equals(deviceId)) {
			try {
				WifiManager wifiMan = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			
				deviceId = ("7" + wifiInfo.getMacAddress().replace(":", "") + "15");
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return deviceId;
	}

	/**
	 * Raw mobile country code from the resource configuration; 0 when none is set.
	 */
	public static int getMcc(Context mContext) {
		return mContext.getResources().getConfiguration().mcc;
	}
	
	public static void shareWithFriend(Context mContext) {
		String dialogTitle = mContext.getResources().getString(R.string.dialog_share_with_friend_title);
		
		String sourceStr = mContext.getResources().getString(R.string.msg_event_share_recommend);
		String shareMsg = sourceStr.replaceAll("@1", "" + mContext.getResources().getConfiguration().locale.getLanguage());
		shareMsg = shareMsg.replaceAll("@2", "" + getDeviceId2(mContext));
		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		
		String shareBody = shareMsg;
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		shareIntent = Intent.createChooser(shareIntent, dialogTitle);
		((Activity)mContext).startActivityForResult(shareIntent, 1);
	}
	
	/**
	 * Posts one pipe-separated record, "id|mcc|device" such as "id|450|devicename", encrypted into
	 * the `q` parameter. Failures are printed and shown as a connection toast on the UI thread, so
	 * callers see no exception; the context must be an Activity for that toast.
	 */
	public static void reportDeviceRecord(Context mContext) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			
			String paramStr = getDeviceId2(mContext) + "|" + getMcc(mContext) + "|" + Build.DEVICE;
			new TripleDesCipher();
			params.put("q", TripleDesCipher.encrypt(paramStr));
			HttpUtils.post("https://api.example/service/event/gallerylock/insertRecMaster.jsp", params);
		} catch (Exception e) {
			e.printStackTrace();
			((Activity)mContext).runOnUiThread(new ConnectErrorToast(mContext));
		}
	}

	/**
	 * Both music helpers start MusicService with an `action` extra, 1 here and 7 in
	 * startMusicPause; what each code does is decided inside the service.
	 */
	public static void startMusicService(Context mContext) {
		Intent intent = new Intent(mContext, MusicService.class);
		intent.putExtra("action", 1);
		mContext.startService(intent);
	}
	
	public static void startMusicPause(Context mContext) {
		Intent intent = new Intent(mContext, MusicService.class);
		intent.putExtra("action", 7);
		mContext.startService(intent);
	}
	
	/**
	 * Starts a service in the separate process-manager package by explicit action and package.
	 * With Constants.dialEnabled set, it does so only when getTmpDeleteThirtyThreeFlag() is true;
	 * with dialEnabled off it always tries. A missing package or refused start is caught and
	 * printed.
	 */
	public static void startProcessManager(Context mContext) {
		final SettingsStore prefs = new SettingsStore(mContext);
		
		if(Constants.dialEnabled && !prefs.getTmpDeleteThirtyThreeFlag()) {
			return;
		}
		
		try {
			mContext.startService(new Intent("com.meltevel.processmanager.gallerylock.service").setPackage("com.meltevel.processmanager.gallerylock"));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Launches the alternate market's client with COLLAB_ACTION and a fixed product-view URI
	 * passed as bytes; openMarketPage and openMarketForPackage use it when the configured market
	 * is not Google.
	 */
	public static void launchSktCollab(Context mContext) {
		Intent intent = new Intent();
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClassName("", "");
		
		intent.setAction("COLLAB_ACTION");
		intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/0000177982/0".getBytes());
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "");
		
		mContext.startActivity(intent);
	}
	
	/**
	 * Same request as launchSktCollab with a different product-view URI; openAppLockLiteMarket
	 * uses it for the alternate market.
	 */
	public static void launchSktProductView(Context mContext) {
		Intent intent = new Intent();
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("", "");
		
		intent.setAction("COLLAB_ACTION");
		intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/0000061640/0".getBytes());
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "");
		mContext.startActivity(intent);
	}
	
	/**
	 * Compares the current display's pixel width and height, so a square display counts as
	 * portrait.
	 */
	public static boolean isLandscape(Context mContext) {
		return mContext.getResources().getDisplayMetrics().widthPixels > mContext.getResources().getDisplayMetrics().heightPixels;
	}

	// The lock screens keep the screen on, as the other screens do.
	public static void prepareScreen(Activity activity) {
		activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// The lock screens report that they are up; nothing in the app reads it.
	public static void setLockShown(Activity activity, boolean shown) {
	}

	/**
	 * Returns the first account of type com.google; if there is none, the first account of any
	 * type with a non-empty name; otherwise "". An exception while reading the Google accounts
	 * returns "" at once without trying the fallback.
	 */
	public static String getGoogleAccountName(Context mContext) {
		String userGmail = "";
		try {
			android.accounts.AccountManager accountMgr = AccountManager.get(mContext);
			Account[] accounts = accountMgr.getAccountsByType("com.google");
			if(null == accounts || accounts.length == 0) {
				userGmail = "";
			} else {
				userGmail = accounts[0].name;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return userGmail;
		}
		
		try {
			if(!"".equals(userGmail) && null != userGmail) {
				return userGmail;
			}
			
			Account[] accounts = AccountManager.get(mContext).getAccounts();
			for(Account account : accounts) {
				if(!"".equals(account.name) && null != account.name) {
					return account.name;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return userGmail;
	}

	/**
	 * Fills the shared BaseActivity.accountBlacklist with decoded entries when it exists and is
	 * empty, then checks every account on the device. An exact name match in that list, or a name
	 * containing any of five decoded fragments, sets accountFound. When any account is found, the
	 * method never returns and the calling thread loops forever; otherwise it returns normally.
	 */
	public static void verifyAccountsAllowed(Context mContext) {
		
		boolean accountFound = false;
		
		// Assigns the static list itself, not a copy, so entries added below stay in place for
		// later calls and other readers of the field.
		ArrayList<String> accountsAllowed = BaseActivity.accountBlacklist;
		
		if(BaseActivity.accountBlacklist != null && BaseActivity.accountBlacklist.size() == 0) {
			try {
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
				accountsAllowed.add(CryptoHelper.decode(""));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		AccountManager accountMgr = AccountManager.get(mContext);
		Account[] accounts = accountMgr.getAccounts();
		try {
			// A decode or lookup exception inside the condition ends the whole loop through the
			// catch, keeping whatever accountFound held at that point.
			for(Account account : accounts) {
				if((null != accountsAllowed && accountsAllowed.contains(account.name))
						|| account.name.indexOf(CryptoHelper.decode("")) != -1
						|| account.name.indexOf(CryptoHelper.decode("")) != -1
						|| account.name.indexOf(CryptoHelper.decode("")) != -1
						|| account.name.indexOf(CryptoHelper.decode("")) != -1
						|| account.name.indexOf(CryptoHelper.decode("")) != -1) {
					accountFound = true;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// The loop has no exit, so a found account blocks whichever thread called this method.
		if(accountFound) {
			while(true) {
				;
			}
		}
	}

	/**
	 * Reads the R.bool.isTablet resource, so the answer comes from whichever resource qualifier
	 * matches the device configuration.
	 */
	public static boolean isTablet(Context mContext) {
		return mContext.getResources().getBoolean(R.bool.isTablet);
	}
	
	/**
	 * Declared-feature check only; it does not open the camera.
	 */
	public static boolean hasFrontCamera(Context mContext) {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}
	
	/**
	 * Starts WatchDogActivity in a new task. FLAG_ACTIVITY_NO_USER_ACTION keeps the launch from
	 * counting as user navigation, so the activity being left does not get onUserLeaveHint; the
	 * other launches in this class use the flag for the same effect.
	 */
	public static void startWatchDog(Context mContext) {
		Intent intent = null;
		
		intent = new Intent(mContext, WatchDogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		mContext.startActivity(intent);
	}
	
	/**
	 * Scales by densityDpi / 160 and adds 0.5 before truncating, which rounds positive values to
	 * the nearest pixel: 97 dp at 240 dpi is 97 × 1.5 + 0.5 = 146.0, giving 146.
	 */
	public static int dpToPx(Context mContext, int dpVal) {
		return (int)(dpVal * (ScreenSizeUtils.getDensityDpi(mContext) / 160.0F) + 0.5F);
	}

	/**
	 * Counts locked `.glk`/`.glh` files on disk that the database does not account for and returns
	 * the count; with recoverFilesFlag it also turns each one into a plain file under
	 * Constants.recoverPath. It loads every media row as a file-name to folder-id map and every
	 * folder id as a key map, then passes both to scanMediaFolders. handler gets 0 before and 1
	 * after the scan plus 2 with a path for each directory entered; handler2 gets recovery
	 * progress, or 2 on failure.
	 */
	public static int countMissingFiles(Context mContext2, boolean recoverFilesFlag, Handler handler, Handler handler2) {
		FolderDatabase folderDb = new FolderDatabase(mContext2);
		GalleryDatabase mediaDb = new GalleryDatabase(mContext2);
		
		// The counters sit in a map so the recursive scan can update them in place.
		// recoverCntPosition advances with missingCnt and is the position reported to handler2.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("missingCnt", 0);
		map.put("recoverCntPosition", 0);
		
		try {
			mediaDb.open();
			folderDb.open();
			
			Cursor mediaCursor = mediaDb.queryAll();
			Cursor folderCursor = folderDb.queryAllFolders();

			HashMap<String, String> mediaHashMap = new HashMap<String, String>();
			HashMap<String, String> folderHashMap = new HashMap<String, String>();

			for (int j = 0; j < mediaCursor.getCount(); j++) {
				mediaCursor.moveToPosition(j);

				String fileName = mediaCursor.getString(mediaCursor.getColumnIndex("FILE_NAME"));
				String folderId = FormatUtils.nullToEmpty(mediaCursor.getString(mediaCursor
						.getColumnIndex("FOLDER_ID")));
				// A duplicate file name keeps the folder id of the last row read. A null folder id
				// is stored as "", which the scan treats as unassigned.
				mediaHashMap.put(fileName, folderId);
			}
			mediaCursor.close();
			
			for(int i = 0; i < folderCursor.getCount(); i++) {
				folderCursor.moveToPosition(i);
				
				String folderId = folderCursor.getString(folderCursor.getColumnIndex("_id"));
				folderHashMap.put(folderId, "");
			}
			folderCursor.close();
			
			File recoverFolder = new File(Constants.recoverPath);
			// The recovery folder must exist before the scan copies files into it.
			if (!recoverFolder.exists()) {
				recoverFolder.mkdirs();
			}
			
			if(handler != null) {
				Message message = new Message();
				message.what = 0;
				handler.sendMessageDelayed(message, 100L);
			}
			
			// From the device root, or where a setting (system property) points
			scanMediaFolders(mContext2, System.getProperty("gallerylock.scan.root", "/"), map, mediaHashMap, folderHashMap, recoverFilesFlag, handler, handler2);
			
			if(handler != null) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessageDelayed(message, 100L);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (handler2 != null) {
				try {
					handler2.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		} finally {
			try {
				mediaDb.close();
				folderDb.close();
			} catch (Exception ignore) {
				;
			}
		}
		
		// Returned even after an exception, so an aborted scan reports the partial count.
		return map.get("missingCnt");
	}

	/**
	 * Sums getLeft of the view and of each ancestor until the next parent is the root view, giving
	 * the x offset inside the root; the root's own left is not added. A view at left 10 inside a
	 * parent at left 20, whose parent is the root, gives 30. The view must be attached below its
	 * root, or the walk fails on the cast or a null parent.
	 */
	public static int getAbsoluteLeft(View view) {
		View rootview = view.getRootView();
		int xPos = 0;
		while (true) {
			xPos = xPos + view.getLeft();
			View parent = (View) view.getParent();
			if (rootview == parent) {
				return xPos;
			}
			view = parent;
		}
	}
	
	/**
	 * Copies only id, name and order into a new FolderItem; other fields such as the style type
	 * keep their defaults.
	 */
	public static FolderItem copyFolderInfo(FolderItem src) {
		FolderItem item = new FolderItem();
		item.setId(src.getId());
		item.setName(src.getName());
		item.setOrder(src.getOrder());

		return item;
	}
	
	/**
	 * Field-by-field copy into a new MediaItem. Getters and setters pair by the slot they fill, as
	 * the vault import and restore code uses them: the media id goes into the sort index,
	 * getGpsLatitude (the stored title) into setFolderName, getGpsLongitudeRef (the description)
	 * into setThumbPath, and getStrFour/getStrFive (latitude and longitude) into
	 * setStrOne/setStrTwo.
	 */
	public static MediaItem copyFileInfo(MediaItem src) {
		MediaItem item = new MediaItem();

		item.setFileName(src.getFileName());
		item.setFolderId(src.getFolderId());
		item.setExtra(src.getExtra());
		item.setSortIndex(src.getMediaId());
		
		item.setMediaType(src.getMediaType());
		item.setOrgDateTaken(src.getDateTaken());
		item.setOrgFilePath(src.getOrgFilePath());
		item.setOrgMimeType(src.getOrgMimeType());
		item.setFolderPath(src.getFolderPath());

		item.setFolderName(src.getGpsLatitude());
		item.setThumbPath(src.getGpsLongitudeRef());
		item.setFileSize(src.getFileLength());

		item.setStrOne(src.getStrFour());
		item.setStrTwo(src.getStrFive());
		
		return item;
	}

	/**
	 * Reads the DATA column from the first row of a managed query on the URI. managedQuery ties
	 * the cursor to the activity's lifecycle, so it is not closed here. A URI with no matching row
	 * or without that column throws rather than returning null.
	 */
	public static String getPathFromUri(Activity act, Uri uri) {
		String[] fields = { MediaStore.Images.ImageColumns.DATA };
		Cursor cursor = act.managedQuery(uri, fields, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);

		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	/**
	 * Backs up vault files into a timestamped zip under `backupPath/GalleryLockBackup` and returns
	 * its path. With no folder it takes every non-sample row and names the zip by time only; with
	 * a folder it takes that folder's visible rows and prefixes the folder name. Files are first
	 * copied under their visible names into `.temp/backup`, then zipped, and the temp tree is
	 * deleted in every outcome. Cancellation works by interrupting the calling thread between
	 * files.
	 */
	public static String createBackupZip(Context mContext, String backupPath, FolderItem directToFolder,
			Handler handler, Handler handler2) throws Exception {
		if (directToFolder != null) {
			String folderId = "folderId:" + directToFolder.getId();
		}

		new ArrayList<MediaItem>();
		boolean backupAllFlag = (directToFolder == null);

		List<MediaItem> al;
		String zipFileName = "";
		if (backupAllFlag) {
			al = loadPendingFiles(mContext);
			zipFileName = backupPath + "/GalleryLockBackup/"
					+ FormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".zip";
		} else {
			al = loadVisibleFilesByFolder(mContext, directToFolder.getId());
			zipFileName = backupPath + "/GalleryLockBackup/" + directToFolder.getName() + "_"
					+ FormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".zip";
		}

		// Sizes come from the protected files themselves; a missing file counts as 0, so a list
		// whose files are all absent is rejected as empty.
		long totalSize = 0;
		for (MediaItem item : al) {
			File file = new File(Constants.protectedPath + "/" + item.getFileName());
			totalSize += file.length();
		}

		if (totalSize == 0) {
			((Activity) mContext).runOnUiThread(new NoBackupEntryToast(mContext));
			throw new Exception("");
		}

		long freeSpaceSize = StorageUtil.getFreeSpaceAt(backupPath);
		// Requires twice the payload free, for the temp copies plus the zip: 300,000,000 bytes of
		// files need at least 600,000,000 bytes free at backupPath.
		if (freeSpaceSize < totalSize * 2) {
			((Activity) mContext).runOnUiThread(new NoSpaceToast(mContext, totalSize));
			throw new Exception("no space");
		}

		File zipTempRoot = new File(backupPath + "/GalleryLockBackup");
		if (!zipTempRoot.exists()) {
			zipTempRoot.mkdirs();
		}

		String backupTempPath = backupPath + "/GalleryLockBackup/.temp/backup";

		// Removes leftovers from an earlier run so that the zip holds only this run's files.
		deleteRecursively(new File(backupTempPath));

		File backupPos = new File(backupTempPath);
		if (!backupPos.exists()) {
			backupPos.mkdirs();
		}

		Message startMessage = new Message();
		startMessage.what = 0;
		startMessage.obj = al.size();
		// handler must be non-null: this start message is sent without a check, unlike the later
		// sends.
		handler.sendMessage(startMessage);

		try {
			int i = 0;
			for (MediaItem item : al) {

				Thread.currentThread();
				// Thread.interrupted also clears the flag. The "interrupt" message is how the
				// catch below tells a cancel apart and skips the error toast.
				if (Thread.interrupted()) {
					throw new Exception("interrupt");
				}

				String visibleFileName = item.getBaseName();

				String srcFilePath = Constants.protectedPath + "/" + item.getFileName();
				String toFilePath = backupTempPath + "/" + visibleFileName;

				copyFileWithSpaceCheck(mContext, srcFilePath, toFilePath, handler, true);
				
				// Media type 2 is a video; its `.smi` subtitle beside it in the protected folder
				// is copied too, without progress messages.
				if(item.getMediaType() == 2) {
					String smiFileName = FormatUtils.getBaseName(item.getFileName()) + ".smi";
					String smiFilePath = Constants.protectedPath + "/" + smiFileName;
					
					File smiFile = new File(smiFilePath);
					if(smiFile.exists()) {
						copyFileWithSpaceCheck(mContext, smiFilePath, backupTempPath + "/" + smiFileName, null, false);
					}
				}

				if (handler != null) {
					Message message = new Message();
					message.what = 1;
					i++;
					message.obj = i;
					handler.sendMessageDelayed(message, 100L);
				}
			}

			if (handler != null) {
				try {
					handler.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// handler gets 2 just before zipping begins; handler2 follows the zip step itself.
			ZipUtils.zipFiles(backupTempPath, zipFileName, handler2);

		} catch (Exception e) {
			e.printStackTrace();
			if (!"interrupt".equals(e.getMessage())) {
				((Activity) mContext).runOnUiThread(new GenericErrorToast(mContext));
			}

			if (handler != null) {
				try {
					handler.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}

			if (handler2 != null) {
				try {
					handler2.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}

			// Rethrown after both handlers get 2, so the caller learns of the failure and its
			// progress UI can still close.
			throw e;
		} finally {
			try {
				deleteRecursively(new File(backupTempPath));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return zipFileName;
	}

	/**
	 * Opens FolderDatabase, converts the sorted cursor with FileRecordConverter and closes the
	 * database; on error it returns an empty list. orderClause is passed unchanged to
	 * queryFoldersSorted.
	 */
	public static ArrayList<FolderItem> loadFolders(Context mContext, String orderClause) {
		ArrayList<FolderItem> al = new ArrayList<FolderItem>();

		FolderDatabase db = new FolderDatabase(mContext);
		try {
			db.open();

			Cursor cur = db.queryFoldersSorted(orderClause);

			al = FileRecordConverter.toFolderItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
				;
			}
		}

		return al;
	}

	/**
	 * Same open, query, convert, close pattern over GalleryDatabase.queryFiltered; an error yields
	 * the empty list created here.
	 */
	public static ArrayList searchFileRecords(Context mContext, String searchWords, String selection, String projection) {
		GalleryDatabase mediaDb = new GalleryDatabase(mContext);
		
		ArrayList<MediaItem> al = new ArrayList<MediaItem>();

		try {
			mediaDb.open();

			Cursor cur = mediaDb.queryFiltered(searchWords, selection, projection);
			al = FileRecordConverter.toMediaItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaDb.close();
			} catch (Exception ignore) {
				;
			}
		}
		
		return al;
	}

	/**
	 * Posts CenterMessageToast via runOnUiThread, so it can be called from a worker thread.
	 */
	public static void showToastResourceOnUi(Activity mContext, int resId) {
		mContext.runOnUiThread(new CenterMessageToast(mContext, resId));
	}

	/**
	 * Inserts a sample image row into a folder and writes its image into the protected folder.
	 * With randomImage the file is named `sample_<millis>.glk`, the shape isSampleFile accepts,
	 * and the picture is one of four sample drawables; otherwise orgFileName and resId are used as
	 * given. The row goes in first, and database errors are only printed, so the image is written
	 * regardless.
	 */
	public static void addSampleFile(Activity mContext, long folderId, String orgFileName, int resId,
			boolean randomImage) throws FileNotFoundException {
		GalleryDatabase db = new GalleryDatabase(mContext);

		String saveFileName = orgFileName;
		int invocRes = resId;

		try {
			db.open();

			if (randomImage) {
				saveFileName = "sample_" + System.currentTimeMillis() + ".glk";

				Random rand = new Random();
				// nextInt(4) + 1 yields 1 to 4, so one of the four named cases always matches.
				int i = rand.nextInt(4) + 1;
				switch (i) {
					case 1: {
						invocRes = R.drawable.sample_pic1;
						break;
					}
					case 2: {
						invocRes = R.drawable.sample_pic2;
						break;
					}
					case 3: {
						invocRes = R.drawable.sample_pic3;
						break;
					}
					case 4: {
						invocRes = R.drawable.sample_pic4;
						break;
					}
					default: {
						invocRes = -1;
						break;
					}
				}
			}

			MediaItem item = new MediaItem();
			item.setFileName(saveFileName);
			item.setOrgFilePath(Constants.protectedPath + "/" + saveFileName);
			item.setOrgMimeType("image/jpeg");
			item.setMediaType(1);
			item.setFolderId("" + folderId);
			item.setFolderPath("sample");

			db.insertMedia(item);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
				;
			}
		}

		// Runs after the database is closed. A failure here throws to the caller and leaves the
		// already inserted row without its image.
		ImageUtils.saveResourceAsImage(mContext, saveFileName, invocRes);

		Bitmap bm = null;
		bm = BitmapFactory.decodeResource(mContext.getResources(), invocRes);
		if (null != bm) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(Constants.protectedPath + "/"
					+ saveFileName)));

			if (null != bm) {
				bm.recycle();
			}
		}
	}

	/**
	 * Moves the picture named by intent.getData() into vault folder folderId. It looks the source
	 * up in MediaStore, collects its metadata, calls ImageUtils.saveImage, inserts the row, moves
	 * the file to protectedPath under a `.glk` name, and removes the MediaStore entry and the
	 * source. currentStep records progress and is logged with the stack trace on failure. On
	 * failure the vault copy and row are removed if the source still exists, an invalid-file toast
	 * is shown unless silent, and the exception is rethrown.
	 */
	public static void moveImageIntoVault(Activity mContext, Intent intent, String folderId, boolean silent,
			Handler handler, boolean detailProgress) throws Exception {

		String currentStep = "";

		currentStep += "step1";

		Uri targetUri = null;
		String mimeType = null;
		String strLogTime = "";
		String srcFilePath = "";
		String title = "";
		String description = "";
		String picasaId = "";
		String latitude = "";
		String longitude = "";
		long fileSize = 0;
		String saveFileName = "";

		long insertedIndex = 0;
		GalleryDatabase db = null;

		try {
			// Refuses to run while the protected path is unset or equals the data root, so a file
			// cannot land directly in the data folder.
			if ("".equals(Constants.protectedPath) || Constants.protectedPath.equals(Constants.dataPath)) {
				throw new Exception("protected path is null " + Constants.protectedPath);
			}

			targetUri = Uri.parse(intent.getData().toString());

			currentStep += ("step2:" + targetUri);

			targetUri.toString().substring(targetUri.toString().lastIndexOf("/") + 1,
					targetUri.toString().length());

			Cursor cursor = null;
			// A file: URI is not a provider URI, so the MediaStore images table is searched by its
			// path instead. A miss is allowed for file: URIs and handled below from the file
			// itself.
			if (intent.getData().toString().startsWith("file:")) {
				String tempPath = targetUri.getPath();

				cursor = mContext.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						null, "_data = ?", new String[] { tempPath }, null);
			} else {
				cursor = mContext.getContentResolver().query(targetUri, null, null, null, null);
			}
			currentStep += ("step3");

			// For a content URI an empty or null cursor is fatal, since there is no file path to
			// fall back on.
			if ((cursor == null || cursor.getCount() == 0) && !intent.getData().toString().startsWith("file:")) {
				throw new Exception("cursor's count is zero");
			} else {
				currentStep += ("step4");

				if (intent.getData().toString().startsWith("file:")
						&& (cursor == null || cursor.getCount() == 0)) {
					currentStep += ("step4-1");

					// Without a MediaStore row the metadata comes from the file: MIME type from
					// its extension, time from lastModified, title from its base name.
					// Description, Picasa id and location stay empty.
					srcFilePath = targetUri.getPath();
					mimeType = getMimeType(srcFilePath);
					strLogTime = "" + new File(srcFilePath).lastModified();
					title = FormatUtils.getFileBaseName(srcFilePath);
					currentStep += ("step4-2");
					fileSize = 0;
					longitude = "";
				} else {
					currentStep += ("step5");

					// moveToNext from the initial position -1 lands on the first row.
					cursor.moveToNext();

					srcFilePath = cursor.getString(cursor.getColumnIndex("_data"));

					// Each column is read in its own try, so a provider that fails on one column
					// still yields the others; a failed MIME read falls back to the file
					// extension.
					try {
						mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
					} catch (Exception e) {
						e.printStackTrace();
						mimeType = getMimeType(srcFilePath);
					}

					currentStep += ("step6:" + cursor);

					try {
						strLogTime = cursor.getString(cursor.getColumnIndex("datetaken"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						title = cursor.getString(cursor.getColumnIndex("title"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						description = cursor.getString(cursor.getColumnIndex("description"));
					} catch (Exception e) {
						e.printStackTrace();
						description = "";
					}

					try {
						fileSize = cursor.getLong(cursor.getColumnIndex("_size"));
					} catch (Exception e) {
						e.printStackTrace();
						fileSize = 0;
					}

					try {
						picasaId = cursor.getString(cursor.getColumnIndex("picasa_id"));
					} catch (Exception e) {
						e.printStackTrace();
						picasaId = "";
					}

					try {
						latitude = cursor.getString(cursor.getColumnIndex("latitude"));
					} catch (Exception e) {
						e.printStackTrace();
						latitude = "";
					}

					try {
						longitude = cursor.getString(cursor.getColumnIndex("longitude"));
					} catch (Exception e) {
						e.printStackTrace();
						longitude = "";
					}
				}
			}

			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					;
				}
				cursor = null;
			}

			// A missing or zero `_size` is replaced by the file's real length.
			if (fileSize == 0) {
				File tempFile = new File(srcFilePath);
				if (tempFile.exists()) {
					fileSize = tempFile.length();
				}
			}

			currentStep += ("step7");
			File file = new File(srcFilePath);
			// An empty file is rejected like a missing one.
			if (!file.exists() || file.length() == 0) {
				if (!silent) {
					mContext.runOnUiThread(new ShowFileNotFoundToast(mContext));
				}

				throw new Exception("file not found.");
			}

			currentStep += ("step8");

			// The save name is the source file name without directory or extension plus `.glk`:
			// `/sdcard/DCIM/a.jpg` gives `a.glk`, or `a_<millis>.glk` when that name is already
			// taken. A file name with no dot makes the substring throw, which goes to the failure
			// path.
			String cutFileName = srcFilePath.substring(srcFilePath.lastIndexOf("/") + 1,
					srcFilePath.lastIndexOf("."));

			currentStep += ("step9");

			saveFileName = cutFileName + ".glk";

			currentStep += ("step10");

			file = new File(Constants.protectedPath + "/" + saveFileName);

			currentStep += ("step11");

			if (file.exists()) {
				saveFileName = cutFileName + "_" + System.currentTimeMillis() + ".glk";
			}

			currentStep += ("step12");

			ImageUtils.saveImage(mContext, srcFilePath, saveFileName);
			currentStep += ("step13");

			MediaItem item = new MediaItem();
			item.setExtra("");
			item.setFileName(saveFileName);
			item.setOrgFilePath(srcFilePath);
			item.setOrgMimeType(mimeType);
			item.setOrgDateTaken(strLogTime);
			item.setMediaType(1);
			item.setFolderId(folderId);

			// Title, description, Picasa id and location go into the slots that moveMediaToOrigin
			// reads back for MediaStore: title via getGpsLatitude, description via
			// getGpsLongitudeRef, latitude and longitude via getStrFour and getStrFive.
			item.setFolderName(title);
			item.setThumbPath(description);
			item.setFileSize(fileSize);
			item.setTag(picasaId);

			item.setStrOne(latitude);
			item.setStrTwo(longitude);

			db = new GalleryDatabase(mContext);

			db.open();
			// The row is inserted before the move so that the catch can delete it by insertedIndex
			// if the move fails.
			insertedIndex = db.insertMedia(item);

			currentStep += ("step14");

			// moveFileToVault renames when it can and otherwise copies with a space check, so the
			// source may still exist afterwards; it is deleted below.
			moveFileToVault(mContext, srcFilePath, Constants.protectedPath + "/" + saveFileName, handler, detailProgress);
			currentStep += ("step15");

			File imageFile = new File(Constants.protectedPath + "/" + saveFileName);
			currentStep += ("step16");
			// Only when the vault copy exists are the MediaStore entry and the original removed.
			// Errors there are printed without failing the import.
			if (imageFile.exists() && imageFile.isFile()) {
				currentStep += ("step17");

				try {
					mContext.getContentResolver().delete(targetUri, null, null);
					deleteFile(srcFilePath);
				} catch (Exception e) {
					e.printStackTrace();
					currentStep += ("step5-2");
				}

				currentStep += ("step6");
			}

		} catch (Exception e) {
			e.printStackTrace();

			FileLogger.logException(mContext, "moveToGalleryLockImage() :" + currentStep + ":"
					+ FileLogger.stackTraceToString(e.fillInStackTrace()));

			try {
				// Rollback runs only while the source still exists, so after a completed move the
				// only copy, in the vault, is kept. db is null when the failure came before it was
				// opened; the resulting exception is absorbed by the inner catch.
				if (new File(srcFilePath).exists()) {
					try {
						deleteFile(Constants.protectedPath + "/" + saveFileName);
					} catch (Exception e2) {
						e.printStackTrace();
					}

					try {
						db.deleteMedia(insertedIndex);
					} catch (Exception e2) {
						e.printStackTrace();
					}
				}

				if (!silent) {
					mContext.runOnUiThread(new ShowInvalidFileToast(mContext));
				}
			} catch (Exception e2) {
				e.printStackTrace();
			}

			throw e;
		} finally {
			try {
				if (null != db) {
					db.close();
				}
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * On KitKat and later, detects that the stored SD root is a secondary-card path, by
	 * isExternalSdPath, that differs from the primary external storage. It then sums the vault
	 * data size and offers a move to the primary storage through DialogFactory.postSizeUpdate with
	 * SdChangeAction. Any exception is printed and no dialog appears.
	 */
	public static void checkSdRootChange(Activity mContext, Handler handler) {

		try {

			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
				return;
			}

			SettingsStore prefs = new SettingsStore(mContext);

			String externalSdRoot = Environment.getExternalStorageDirectory().toString();
			String sdRoot = prefs.getSdRoot();

			if ("".equals(externalSdRoot) || "".equals(sdRoot)) {
				return;
			}

			// Both roots are compared in canonical form, so a symlinked or differently spelled
			// path to the same folder counts as unchanged.
			String canonicalExternalRoot = FormatUtils.nullToEmpty((new File(externalSdRoot)).getCanonicalPath());

			if (canonicalExternalRoot.equals(FormatUtils.nullToEmpty((new File(sdRoot)).getCanonicalPath()))) {
				return;
			}

			if (!isExternalSdPath(sdRoot)) {
				return;
			}

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("cnt", 0);
			map.put("size", 0L);

			countFilesRecursive(new File(Constants.dataPath), map);

			boolean enoughForDaemon = false;
			long requiredSpace = (Long) map.get("size");
			long freeSpaceSize = StorageUtil.getFreeSpaceAt(canonicalExternalRoot);
			long shortage = 0;

			// The move needs the data size plus 5,120,000 bytes free. With 40,000,000 bytes of
			// data and 30,000,000 free, the shortfall is 40,000,000 + 5,120,000 − 30,000,000 =
			// 15,120,000 bytes.
			if (freeSpaceSize >= 5120000L + requiredSpace) {
				enoughForDaemon = true;
			} else {
				shortage = 5120000L + requiredSpace - freeSpaceSize;
			}

			DialogFactory.postSizeUpdate(mContext, requiredSpace, freeSpaceSize, shortage, enoughForDaemon,
					new SdChangeAction(mContext, externalSdRoot, handler, prefs));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the migration target and item count in settings, counts files under
	 * `data/GalleryLock` of the current root and sends that count as message 0, then renames each
	 * file into `data/.GalleryLock`, skipping targets that exist, with message 6 per file.
	 * Afterwards it deletes the `new_grid_` files in Constants.folderPath and clears the image
	 * cache. The finally always sends 2 after 100 ms. sdPath is only stored; the copy itself uses
	 * the root already in settings.
	 */
	public static void applySdRoot(Activity mContext, SettingsStore prefs, String sdPath, int itemsToCopy, Handler handler) {

		prefs.setMigrationSdPath(sdPath);
		prefs.setMigrationItemCount(itemsToCopy);

		try {
			HashMap<String, Object> variousFlags = new HashMap<String, Object>();
			variousFlags.put("cnt", 0);

			countFilesRecursive(new File(prefs.getSdRoot() + "/data/GalleryLock/"), variousFlags);

			Message message = new Message();
			message.what = 0;
			message.obj = ((Integer) variousFlags.get("cnt")).intValue();
			handler.sendMessage(message);

			copyDirectoryWithHandler(
					mContext,
					new File(prefs.getSdRoot() + "/data/GalleryLock/"),
					new File(prefs.getSdRoot() + "/data/.GalleryLock/"),
					handler);

			try {
				// listFiles returns null for a missing folder; the resulting exception is caught
				// here so the cache is still cleared.
				File[] files = new File(Constants.folderPath).listFiles();
				for (int p = 0; p < files.length; p++) {
					if (files[p].getName().startsWith("new_grid_") && files[p].exists()) {
						files[p].delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Cached bitmaps are keyed by file paths, so they are dropped once files have moved.
			ImageCaches.instance.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (handler != null) {
				try {
					handler.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts a folder row with a random style type from 1 to 4, then adds one random sample image
	 * to it. If the insert fails, the id stays -1 and the sample is still added under folder id
	 * -1.
	 */
	public static void createFolder(final Activity mContext, String folderName) {

		Random rand = new Random();
		// nextInt(4) gives 0 to 3; the + 1 below stores 1 to 4.
		int i = rand.nextInt(4);

		FolderItem item = new FolderItem();
		item.setName(folderName);
		item.setStyleType(i + 1);
		long insertedFolderIndex;

		FolderDatabase folderDbHelper = new FolderDatabase(mContext);
		try {
			insertedFolderIndex = -1;
			try {
				folderDbHelper.open();

				insertedFolderIndex = folderDbHelper.insertFolder(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			folderDbHelper.close();
		}

		try {
			addSampleFile(mContext, insertedFolderIndex, "", 0, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the whole vault data folder to `sdPath/data/.GalleryLock`. It checks for the data size
	 * plus 5,120,000 bytes free, copies every file with message 6 per file, switches the stored
	 * root, re-derives every Constants path, deletes the old folder, and posts
	 * SdRootChangeDoneAction with runner. Any failure is logged and toasted, and the finally
	 * always posts DelayedHandlerMessage so the handler learns the work has ended.
	 */
	public static void moveDataToSdRoot(Activity mContext, String sdPath, Handler handler, CompletionCallback runner) {

		try {
			SettingsStore prefs = new SettingsStore(mContext);

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("cnt", 0);
			map.put("size", 0L);

			countFilesRecursive(new File(Constants.dataPath), map);

			long tobeUsed = (Long) map.get("size");

			long freeSize = StorageUtil.getFreeSpaceAt(sdPath);
			if (freeSize < tobeUsed + 5120000L) {
				mContext.runOnUiThread(new NoSpaceToast(mContext, tobeUsed + 5120000L - freeSize));
				throw new Exception("no space.");
			}

			BaseActivity.hideProgress(mContext);

			Message message = new Message();
			message.what = 0;
			message.obj = ((Integer) map.get("cnt")).intValue();
			handler.sendMessage(message);

			String targetPath = sdPath + "/data/.GalleryLock";
			// A fresh `ttmp` marker is created in the current data folder and its timestamp
			// compared with a `ttmp` at the target. Equal timestamps indicate that both paths
			// reach the same folder, so copying would write files onto themselves; the move is
			// aborted in that case.
			File tempFile = new File(Constants.dataPath + "/ttmp");
			if (tempFile.exists()) {
				tempFile.delete();
			}

			tempFile.createNewFile();
			long ttmpLastModified = tempFile.lastModified();
			File targetTempFile = new File(targetPath + "/ttmp");
			if (targetTempFile.exists() && ttmpLastModified == targetTempFile.lastModified()) {
				throw new Exception("");
			}

			// The copy must finish before the root switches, and the old folder is deleted only
			// after initRootPaths. A failed copy throws first and leaves the old root and its data
			// in place.
			copyDirectory(mContext, new File(Constants.dataPath), new File(targetPath), targetPath, handler);

			// Saved before initRootPaths overwrites Constants.dataPath with the new location.
			String oldDataPath = Constants.dataPath;
			prefs.setSdRoot(sdPath);
			initRootPaths(prefs);

			deleteRecursively(new File(oldDataPath));

			mContext.runOnUiThread(new SdRootChangeDoneAction(mContext, runner));
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.logException(mContext, "DIALOG_SD_ROOT_CHANGE Exception :"
					+ FileLogger.stackTraceToString(e.fillInStackTrace()));

			mContext.runOnUiThread(new ExceptionMessageToast(mContext, e));
		} finally {
			mContext.runOnUiThread(new DelayedHandlerMessage(handler));
		}
	}

	/**
	 * Imports a file given by path into folderId, as an image or, with isVideo, a video. It writes
	 * a preview through ImageUtils under a `.glk` or `.glh` name, inserts the row with type 1 or
	 * 2, copies the file into the vault, checks the copy's length, and deletes the source. The
	 * stored original path is Constants.cameraPath plus the file name, so a restore puts the file
	 * in the camera folder. The rollback and rethrow match moveImageIntoVault.
	 */
	public static void importFileIntoVault(Activity mContext, String imagePath, String folderId, boolean isVideo)
			throws Exception {

		String currentStep = "";

		GalleryDatabase db = null;

		long insertedIndex = 0;
		String saveFileName = "";

		try {
			File mImage = new File(imagePath);
			String strLogTime = "" + System.currentTimeMillis();
			// EXIF is read for every file, videos included, before the protected-path check; its
			// GPSLatitude and GPSLongitudeRef values are stored as latitude and longitude.
			ExifInterface ei = ImageUtils.readExif(imagePath);
			String title = FormatUtils.getFileBaseName(mImage.getName());
			long fileSize = mImage.length();
			String latitude = ei.getAttribute("GPSLatitude");
			String longitude = ei.getAttribute("GPSLongitudeRef");

			if ("".equals(Constants.protectedPath) || Constants.protectedPath.equals(Constants.dataPath)) {
				throw new Exception("protected path is null " + Constants.protectedPath);
			}

			String mimeType = getMimeType(imagePath);

			int typeCode;

			if (isVideo) {
				typeCode = 2;
				// The save name is getFileBaseName of the file name plus `.glh`, with a
				// millisecond suffix when that name is already in the vault.
				String cutFileName = FormatUtils.getFileBaseName(mImage.getName());
				saveFileName = cutFileName + ".glh";

				File file = new File(Constants.protectedPath + "/" + saveFileName);
				if (file.exists()) {
					saveFileName = cutFileName + "_" + System.currentTimeMillis() + ".glh";
				}

				ImageUtils.saveVideoFrame(mContext, imagePath, saveFileName);
			} else {
				typeCode = 1;
				String cutFileName = FormatUtils.getFileBaseName(mImage.getName());
				saveFileName = cutFileName + ".glk";

				File file = new File(Constants.protectedPath + "/" + saveFileName);
				if (file.exists()) {
					saveFileName = cutFileName + "_" + System.currentTimeMillis() + ".glk";
				}

				ImageUtils.saveImage(mContext, imagePath, saveFileName);
			}

			currentStep += ("step1");

			MediaItem item = new MediaItem();
			item.setExtra("");
			item.setFileName(saveFileName);
			item.setOrgFilePath(Constants.cameraPath + "/" + FormatUtils.getFileName(imagePath));
			item.setOrgMimeType(mimeType);
			item.setOrgDateTaken(strLogTime);
			item.setMediaType(typeCode);
			item.setFolderId(folderId);

			item.setFolderName(title);
			item.setThumbPath("");
			item.setFileSize(fileSize);
			item.setTag("");
			item.setStrOne(latitude);
			item.setStrTwo(longitude);

			db = new GalleryDatabase(mContext);

			db.open();
			insertedIndex = db.insertMedia(item);

			currentStep += ("step2");

			copyFileQuietly(mContext, imagePath, Constants.protectedPath + "/" + saveFileName);
			currentStep += ("step3");

			File imageFile = new File(Constants.protectedPath + "/" + saveFileName);
			File srcFile = new File(imagePath);
			// A length mismatch counts as failure even though the copy returned, so a short copy
			// triggers the rollback.
			if (imageFile.length() != srcFile.length()) {
				throw new Exception("file size is not same!");
			}

			currentStep += ("step4");
			if (imageFile.exists() && imageFile.isFile()) {
				currentStep += ("step5");

				deleteFile(imagePath);

				currentStep += ("step6");
			}

		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.logException(mContext, "tp() :" + currentStep + ":"
					+ FileLogger.stackTraceToString(e.fillInStackTrace()));

			try {
				if (new File(imagePath).exists()) {
					try {
						deleteFile(Constants.protectedPath + "/" + saveFileName);
					} catch (Exception e2) {
						e.printStackTrace();
					}

					try {
						db.deleteMedia(insertedIndex);
					} catch (Exception e2) {
						e.printStackTrace();
					}
				}

				mContext.runOnUiThread(new ShowInvalidFileToastAgain(mContext));
			} catch (Exception e3) {
				e.printStackTrace();
			}

			FileLogger.logException(mContext, "importFromLite() Exception :" + FileLogger.stackTraceToString(e));
			throw e;
		} finally {
			try {
				if (null != db) {
					db.close();
				}
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Deletes the row by id, then the file of that name from the protected, thumbnail and
	 * square-thumbnail folders. The files are removed even if the database delete failed, and each
	 * must be a regular file to be deleted.
	 */
	public static void deleteFileRecord(Context context, int id, String fileName) {
		GalleryDatabase db = new GalleryDatabase(context);
		
		try {
			db.open();
			db.deleteMedia(id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
				;
			}
		}
		
		File file = new File(Constants.protectedPath + "/" + fileName);
		if (file.exists() && file.isFile()) {
			deleteFile(Constants.protectedPath + "/" + fileName);
		}
		file = new File(Constants.thumbnailPath + "/" + fileName);
		if (file.exists() && file.isFile()) {
			deleteFile(Constants.thumbnailPath + "/" + fileName);
		}
		file = new File(Constants.squareThumbnailPath + "/" + fileName);
		if (file.exists() && file.isFile()) {
			deleteFile(Constants.squareThumbnailPath + "/" + fileName);
		}
	}

	/**
	 * Writes two JPEG copies at quality 90 into app-private files: `w1.jpg` scaled with (min, max)
	 * screen dimension and `w2.jpg` with (max, min). loadWallpaperBitmap returns these as types 1
	 * and 2. With no bitmap given it decodes imagePath and applies its EXIF orientation. The
	 * original is recycled only with needRecycle, so a caller's bitmap stays usable otherwise;
	 * only exceptions other than file and I/O errors show the error toast.
	 */
	public static void setWallpaperImages(Context context, Bitmap bitmapOrg, String imagePath, boolean needRecycle) {
		try {
			new SettingsStore(context);

			if (null == bitmapOrg) {
				bitmapOrg = BitmapFactory.decodeFile(imagePath, null);

				try {
					ExifInterface exif = new ExifInterface(imagePath);
					Matrix matrix = BitmapUtils.orientationMatrix(exif.getAttributeInt("Orientation", 1));

					bitmapOrg = BitmapUtils.applyMatrix(bitmapOrg, matrix);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}

			int minScreenSize = ImageUtils.getMinScreenDimension(context);
			int maxScreenSize = ImageUtils.getMaxScreenDimension(context);

			Bitmap bitmapLarge = BitmapUtils.scaleBitmap(new Matrix(), bitmapOrg, minScreenSize, maxScreenSize);
			bitmapLarge.compress(Bitmap.CompressFormat.JPEG, 90,
					context.openFileOutput("w1.jpg", Context.MODE_PRIVATE));

			if (null != bitmapLarge) {
				bitmapLarge.recycle();
			}

			Bitmap bitmapSmall = BitmapUtils.scaleBitmap(new Matrix(), bitmapOrg, maxScreenSize, minScreenSize);
			bitmapSmall.compress(Bitmap.CompressFormat.JPEG, 90,
					context.openFileOutput("w2.jpg", Context.MODE_PRIVATE));

			if (null != bitmapSmall) {
				bitmapSmall.recycle();
			}

			if (needRecycle) {
				if (null != bitmapOrg) {
					bitmapOrg.recycle();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, context.getResources().getString(R.string.msg_set_wallpaper_err_1),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Copies folders and then media rows from the providers at Constants.folderProviderUri and
	 * mediaProviderUri into this app's databases, then deletes every row from the source media
	 * provider. It is skipped when dialEnabled is set or the folder query returns no cursor.
	 * Message 1 reports each inserted row and 2 reports the end or an error.
	 */
	public static void importFromLiteDb(Context mContext2, Handler handler) {

		Cursor cursor1 = null;
		Cursor cursor2 = null;

		if (Constants.dialEnabled) {
			return;
		}

		ContentResolver contentResolver = mContext2.getContentResolver();

		HashMap<String, Integer> idMapper = new HashMap<String, Integer>();

		FolderDatabase folderDb = null;
		GalleryDatabase mediaDb = null;

		try {
			cursor1 = contentResolver.query(Constants.folderProviderUri, null, null, null, null);
			if (null == cursor1) {
				return;
			}

			folderDb = new FolderDatabase(mContext2);
			folderDb.open();

			String folderName;

			for (int i = 0; i < cursor1.getCount(); i++) {
				cursor1.moveToPosition(i);

				folderName = cursor1.getString(cursor1.getColumnIndex("FOLDER_NAME"));

				// A non-empty findFolderId result means the name is taken, so a clashing `Photos`
				// becomes `Photos__Lite`.
				if (!"".equals(folderDb.findFolderId(folderName))) {
					folderName += "__Lite";
				}

				FolderItem item = new FolderItem();
				item.setName(folderName);
				item.setStyleType(cursor1.getInt(cursor1.getColumnIndex("FOLDER_STYLE_TYPE")));

				int insertedIndex = (int) folderDb.insertFolder(item);
				// Maps the source folder id to the new one so that each media row below can be
				// re-pointed.
				idMapper.put(cursor1.getString(cursor1.getColumnIndex("_id")), insertedIndex);
			}

			mediaDb = new GalleryDatabase(mContext2);
			mediaDb.open();

			cursor2 = contentResolver.query(Constants.mediaProviderUri, null, null, null, null);

			for (int i = 0; i < cursor2.getCount(); i++) {
				cursor2.moveToPosition(i);

				MediaItem item = new MediaItem();
				item.setFileName(cursor2.getString(cursor2.getColumnIndex("FILE_NAME")));
				item.setOrgFilePath(cursor2.getString(cursor2.getColumnIndex("ORG_FILE_PATH")));
				item.setOrgMimeType(cursor2.getString(cursor2.getColumnIndex("ORG_MIME_TYPE")));
				item.setMediaType(cursor2.getInt(cursor2.getColumnIndex("MEDIA_TYPE")));
				// A source folder id with no mapping becomes the string "null" through
				// concatenation.
				item.setFolderId("" + idMapper.get(cursor2.getString(cursor2.getColumnIndex("FOLDER_ID"))));

				mediaDb.insertMedia(item);

				if (handler != null) {
					Message message = new Message();
					message.what = 1;
					message.obj = (i + 1);
					handler.sendMessageDelayed(message, 100L);
				}
			}

			// Reached only after every row is inserted; a failure earlier leaves the source rows
			// in place.
			contentResolver.delete(Constants.mediaProviderUri, null, null);
			if (handler != null) {
				try {
					handler.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FileLogger.logException(mContext2, "importFromLite() Exception :" + FileLogger.stackTraceToString(e.fillInStackTrace()));

				if (handler != null) {
					handler.sendEmptyMessageDelayed(2, 100L);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} finally {
			try {
				if (null != cursor1) {
					cursor1.close();
				}
				if (null != cursor2) {
					cursor2.close();
				}
				if (null != folderDb) {
					folderDb.close();
				}
				if (null != mediaDb) {
					mediaDb.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends action 21 to the lock service first, then hands the vault file to an external viewer
	 * as a file: URI with the stored MIME type, in a new task kept out of recents.
	 */
	public static void viewMediaFile(Context context, MediaItem item) {
		sendLockServiceAction(context, true);
		Uri uri = Uri.parse("file://" + Constants.protectedPath + "/" + item.getFileName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, item.getOrgMimeType());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}

	/**
	 * Restores a vault file to the path stored as its original and registers it with MediaStore,
	 * images for type 1 and videos for type 2, using the stored metadata. Once the restored file
	 * exists, it deletes the row and the vault, thumbnail and square-thumbnail copies. On failure
	 * it logs currentStep, deletes the restored file if the vault file still exists, shows a toast
	 * and rethrows.
	 */
	public static void moveMediaToOrigin(Context mContext, MediaItem item, Handler handler) throws Exception {
		boolean hasSubtitle = false;
		String currentStep = "";

		GalleryDatabase db = null;

		try {
			File file = new File(Constants.protectedPath + "/" + item.getFileName());

			currentStep = ("step1:" + file);
			if (!file.exists()) {
				((Activity) mContext).runOnUiThread(new ShowFileNotFoundToast((Activity) mContext));

				throw new Exception("file not found.");
			}

			String folderPath = item.getOrgFilePath();
			currentStep = (currentStep + "step2:" + folderPath);

			// When the original folder cannot be recreated writable, the path is rebuilt under the
			// current root's DCIM with storage prefixes, `/legacy`, `/emulated`, `/storage`,
			// `/extSdCard` and `/DCIM` stripped. `/storage/extSdCard/DCIM/Camera/a.jpg` becomes
			// `/Camera/a.jpg`, so the target is `<sdRoot>/DCIM/Camera/a.jpg`.
			File targetFolder = new File(FormatUtils.getParentPath(folderPath));
			if (!targetFolder.exists()) {
				targetFolder.mkdirs();
				if (!targetFolder.canWrite()) {
					currentStep = currentStep + "step2-1";
					String converted = folderPath;

					converted = converted.replace("/storage/emulated/0", "");
					converted = converted.replace("/storage/emulated/1", "");
					converted = converted.replace("/storage/emulated/2", "");
					converted = converted.replace("/storage/emulated/3", "");
					converted = converted.replace("/storage/emulated/4", "");
					converted = converted.replace("/storage/emulated/5", "");

					converted = converted.replace("/legacy", "");
					converted = converted.replace("/emulated", "");
					converted = converted.replace("/storage", "");

					converted = converted.replace("/extSdCard", "");
					converted = converted.replace("/DCIM", "");

					if (!converted.startsWith("/")) {
						converted = "/" + converted;
					}

					folderPath = Constants.sdRoot + "/DCIM" + converted;
				}
			}

			// Tests the stored original path, not the possibly rebuilt folderPath. On KitKat and
			// later, a secondary-card target whose folder exists is written through the MediaStore
			// files table; other cases rename or copy with moveFileToVault.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && isExternalSdPath(item.getOrgFilePath())) {
				currentStep = currentStep + "step3:" + folderPath;

				String smiFileName = FormatUtils.getBaseName(item.getFileName()) + ".smi";
				String smiFilePath = Constants.protectedPath + "/" + smiFileName;
				if (item.getMediaType() == 2 && new File(smiFilePath).exists()) {
					hasSubtitle = true;
				}

				if (new File(FormatUtils.getParentPath(item.getOrgFilePath())).isDirectory()) {
					// copyToMediaStore copies instead of moving; the vault file is removed below
					// only once the restored file is present as a regular file.
					copyToMediaStore(mContext, Constants.protectedPath + "/" + item.getFileName(), item.getOrgFilePath(),
							handler, true);
					if (hasSubtitle) {
						copyToMediaStore(mContext, smiFilePath, FormatUtils.getParentPath(folderPath) + "/" + smiFileName,
								null, false);
					}
				} else {
					moveFileToVault(mContext, Constants.protectedPath + "/" + item.getFileName(), folderPath, handler, true);
					if (hasSubtitle) {
						moveFileToVault(mContext, smiFilePath, FormatUtils.getParentPath(folderPath) + "/" + smiFileName,
								null, false);
					}
				}
			} else {
				currentStep = currentStep + "step3:" + folderPath;

				if (item.getMediaType() == 2) {
					String smiFileName = FormatUtils.getBaseName(item.getFileName()) + ".smi";
					String smiFilePath = Constants.protectedPath + "/" + smiFileName;

					if (new File(smiFilePath).exists()) {
						moveFileToVault(mContext, smiFilePath,
								FormatUtils.getParentPath(folderPath) + "/" + smiFileName, null, false);
					}
				}

				moveFileToVault(mContext, Constants.protectedPath + "/" + item.getFileName(), folderPath, handler, true);
			}

			currentStep = currentStep + "step4";
			ContentValues values = new ContentValues();
			values.put("_data", folderPath);
			values.put("mime_type", item.getOrgMimeType());
			values.put("datetaken", item.getDateTaken());
			currentStep = currentStep + "step5";
			values.put("title", item.getGpsLatitude());
			values.put("description", item.getGpsLongitudeRef());
			values.put("_size", Long.valueOf(item.getFileLength()));
			values.put("latitude", item.getStrFour());
			values.put("longitude", item.getStrFive());

			currentStep = currentStep + "step6";
			Uri targetUri = null;
			// Only types 1 and 2 select a MediaStore table; the Picasa id is written only for
			// images.
			if (item.getMediaType() == 1) {
				targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

				values.put("picasa_id", item.getStrThree());
				currentStep = currentStep + "step7";
			} else if (item.getMediaType() == 2) {
				targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

				currentStep = currentStep + "step8";
			}

			mContext.getContentResolver().insert(targetUri, values);
			currentStep = currentStep + "step9";

			File targetFile = new File(folderPath);
			currentStep = currentStep + "step10";
			// The row and vault copies are removed only after the restored file is confirmed;
			// errors there are printed and the restore stands.
			if (targetFile.exists() && targetFile.isFile()) {
				try {
					db = new GalleryDatabase(mContext);

					db.open();
					db.deleteMedia(item.getMediaId());

					deleteFile(Constants.protectedPath + "/" + item.getFileName());
					deleteFile(Constants.thumbnailPath + "/" + item.getFileName());
					deleteFile(Constants.squareThumbnailPath + "/" + item.getFileName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

			FileLogger.logException(mContext, "moveMediaToOrgin() :" + currentStep + ":"
					+ FileLogger.stackTraceToString(e.fillInStackTrace()));

			try {
				// Deletes the file at the original location only while the vault copy still
				// exists, so the last surviving copy is never the one removed.
				if (new File(Constants.protectedPath + "/" + item.getFileName()).exists()) {
					deleteFile(item.getOrgFilePath());
				}
				((Activity) mContext).runOnUiThread(new GenericErrorToast(mContext));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			throw e;
		} finally {
			try {
				if (null != db) {
					db.close();
				}
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Recursively mirrors source into target, creating directories and renaming each file into
	 * place unless the target already exists; a failed rename is printed and skipped. Because
	 * moveFileTo renames, files leave the source. Message 6 goes out per file whether or not it
	 * moved, and an exception sends 2 and is rethrown.
	 */
	private static void copyDirectoryWithHandler(Context context, File source, File target, Handler handler) {
		try {
			if (source.isDirectory()) {
				if (!target.exists()) {
					target.mkdirs();
				}
				String[] children = source.list();
				for (int i = 0; i < children.length; i++) {
					copyDirectoryWithHandler(context, new File(source, children[i]), new File(target, children[i]), handler);
				}
			} else if (source.isFile()) {
				try {
					if (!new File(target.getAbsolutePath()).exists()) {
						moveFileTo(source.getAbsolutePath(), target.getAbsolutePath(), null, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (handler != null) {
					handler.sendEmptyMessageDelayed(6, 100L);
				}
			}
		} catch (Exception e) {
			if (handler != null) {
				try {
					handler.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			throw e;
		}
	}

	/**
	 * Recursive copy for moveDataToSdRoot: each file goes through copyFileWithSpaceCheck against
	 * the free space at targetRoot, and its existence is checked afterwards. Each recursion level
	 * catches, sends 2 and rethrows, so one failure deep in the tree can produce several 2
	 * messages.
	 */
	private static void copyDirectory(Context context, File source, File target, String targetRoot, Handler handler)
			throws Exception {
		try {
			if (source.isDirectory()) {
				if (!target.exists()) {
					target.mkdirs();
				}
				String[] children = source.list();
				for (int i = 0; i < children.length; i++) {
					copyDirectory(context, new File(source, children[i]), new File(target, children[i]), targetRoot, handler);
				}
			} else if (source.isFile()) {
				copyFileWithSpaceCheck(context, source.getAbsolutePath(), target.getAbsolutePath(), targetRoot, handler, true);
				if (!target.exists()) {
					throw new IOException("Copy.. but file is not exist." + target);
				}
				if (handler != null) {
					handler.sendEmptyMessageDelayed(6, 100L);
				}
			}
		} catch (Exception e) {
			if (handler != null) {
				try {
					handler.sendEmptyMessageDelayed(2, 100L);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			throw e;
		}
	}

	/**
	 * Opens the pattern lock when `use_pattern` is on and PatternStore reports a saved pattern,
	 * else the text password screen. Both receive the action string and the main package name as
	 * extras.
	 */
	public static void showPasswordScreen(Context context, String action, SettingsStore prefs) {
		new PatternStore(context.getContentResolver(), context);
		if (prefs.prefs.getBoolean("use_pattern", false) && PatternStore.hasSavedPattern()) {
			Intent intent = new Intent(context, PatternPasswordActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.putExtra("action", action);
			intent.putExtra("package_name", MainActivity.class.getPackage().getName());
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, PasswordActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.putExtra("action", action);
			intent.putExtra("package_name", MainActivity.class.getPackage().getName());
			context.startActivity(intent);
		}
	}

	/**
	 * Moves one file row to another folder; errors are printed and the database is closed in every
	 * case.
	 */
	public static void updateFileFolder(Context context, String fileId, String folderId) {
		GalleryDatabase db = new GalleryDatabase(context);
		try {
			db.open();
			db.updateFolderId(fileId, folderId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
				;
			}
		}
	}

	/**
	 * Public form with an empty targetRoot, which checks free space on the default storage.
	 */
	public static void copyFileWithSpaceCheck(Context context, String sourcePath, String destinationPath, Handler handler,
			boolean trackProgress) throws Exception {
		copyFileWithSpaceCheck(context, sourcePath, destinationPath, "", handler, trackProgress);
	}

	/**
	 * Copies in 32 KB chunks after requiring free space of the file length plus 5,120,000 bytes,
	 * on the default storage or at targetRoot. A 10,000,000-byte file with 12,000,000 bytes free
	 * needs 15,120,000, so it fails and the toast reports 3,120,000 bytes short. Progress is in
	 * KB: with trackProgress 3 (total), 5 (base name) and 4 per chunk; without it 0 (total) and 1
	 * per chunk. The copy succeeds only if the destination exists with the source's length.
	 */
	private static void copyFileWithSpaceCheck(Context context, String sourcePath, String destinationPath,
			String targetRoot, Handler handler, boolean trackProgress) throws Exception {
		File file = new File(sourcePath);
		long freeSpace;
		if ("".equals(targetRoot)) {
			freeSpace = StorageUtil.getFreeSpace();
		} else {
			freeSpace = StorageUtil.getFreeSpaceAt(targetRoot);
		}
		long length = file.length();
		// Shortage as shown to the user: the amount missing beyond what is free, reserve included.
		long shortage = 5120000L + length - freeSpace;
		if (freeSpace < length + 5120000L) {
			((Activity) context).runOnUiThread(new NoSpaceToast(context, shortage));
			throw new Exception("no space.");
		}

		File source = new File(sourcePath);
		InputStream in = new FileInputStream(source);
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(new File(destinationPath)));

		if (!trackProgress) {
			if (handler != null) {
				Message message = new Message();
				message.what = 0;
				// Integer KB division: a 1,500-byte file reports 1 and a file under 1,024 bytes
				// reports 0.
				message.obj = new Double(source.length() / 1024L).intValue();
				handler.sendMessage(message);
			}
		} else if (handler != null) {
			Message message = new Message();
			message.what = 3;
			message.obj = new Double(source.length() / 1024L).intValue();
			handler.sendMessage(message);

			message = new Message();
			message.what = 5;
			message.obj = FormatUtils.getFileBaseName(sourcePath);
			handler.sendMessage(message);
		}

		try {
			long copied = 0L;
			byte[] buffer = new byte[32768];
			System.currentTimeMillis();
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				copied += (long) read;
				if (!trackProgress) {
					if (handler != null) {
						Message message = new Message();
						message.what = 1;
						message.obj = new Double(copied / 1024L).intValue();
						handler.sendMessageDelayed(message, 100L);
					}
				} else if (handler != null) {
					Message message = new Message();
					message.what = 4;
					message.obj = new Double(copied / 1024L).intValue();
					handler.sendMessageDelayed(message, 100L);
				}
			}
			out.flush();

			File destination = new File(destinationPath);
			File original = new File(sourcePath);
			// The length check catches a copy cut short, for example by a full disk, and turns it
			// into an IOException.
			if (!destination.exists() || destination.length() != original.length()) {
				throw new IOException("Copy.. but file is not exist." + destinationPath);
			}
		} finally {
			try {
				in.close();
			} catch (IOException ignore) {
			}
			try {
				out.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * Increments the wrong-attempt counter `tmp_tobedelete24` on every call; it is not reset here.
	 * From the third attempt, when dialEnabled is off, or when it is on and either
	 * `tmp_tobedelete34` is below 2 or intruder capture is unlocked, it vibrates if enabled,
	 * raises `tmp_tobedelete34` up to a cap of 5, and starts CommonService action 1 with the type
	 * and entered text. From the fifth attempt, with showAlert, it also shows the lost-password
	 * dialog.
	 */
	public static void handleWrongPassword(Context context, String type, String entered, boolean showAlert) {
		SettingsStore prefs = new SettingsStore(context);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		SharedPreferences.Editor editor = prefs.prefs.edit();
		editor.putInt("tmp_tobedelete24", prefs.prefs.getInt("tmp_tobedelete24", 0) + 1);
		editor.commit();

		if (prefs.prefs.getInt("tmp_tobedelete24", 0) >= 3
				&& (Constants.dialEnabled && prefs.getTmpDeleteThirtyFourValue() < 2
						|| Constants.dialEnabled && prefs.isIntruderCaptureUnlocked() || !Constants.dialEnabled)) {
			if (prefs.isUseVibra()) {
				// Waits 90 ms, vibrates 35 ms, then ends with a 140 ms off period; -1 means no
				// repeat.
				vibrator.vibrate(new long[] { 90L, 35L, 140L }, -1);
			}

			if (prefs.getTmpDeleteThirtyFourValue() < 5) {
				SharedPreferences.Editor editor2 = prefs.prefs.edit();
				editor2.putInt("tmp_tobedelete34", prefs.getTmpDeleteThirtyFourValue() + 1);
				editor2.commit();
			}

			Intent intent = new Intent(context, CommonService.class);
			intent.putExtra("action", 1);
			intent.putExtra("param1", type);
			intent.putExtra("param2", entered);
			context.startService(intent);

			if (showAlert && prefs.prefs.getInt("tmp_tobedelete24", 0) >= 5) {
				DialogFactory.showLostPasswordDialog(context, new IntruderAlertAction(prefs, vibrator, context));
			}
		}
	}

	/**
	 * Recursively counts `.mp3` files, case-insensitive, per parent directory into map: two songs
	 * in `/storage/x/Music` give map["/storage/x/Music"] = 2. Symlinked directories are skipped,
	 * so linked trees are not walked twice or in a cycle. System roots, `/sdcard`, and paths
	 * containing `thumbnail`, `cache` or `/.` are skipped too. Each directory entered is reported
	 * as message 2 with its path in the data bundle.
	 */
	public static void scanMusicFolders(Context context, String path, HashMap map, Handler handler) throws IOException {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory() && !isSymlink(files[i])) {
					String absolutePath = files[i].getAbsolutePath();
					if (!absolutePath.startsWith("/sys") && !absolutePath.startsWith("/acct")
							&& !absolutePath.startsWith("/cache") && !absolutePath.startsWith("/config")
							&& !absolutePath.startsWith("/data") && !absolutePath.startsWith("/dev")
							&& !absolutePath.startsWith("/efs") && !absolutePath.startsWith("/etc")
							&& !absolutePath.startsWith("/factory") && !absolutePath.startsWith("/lib")
							&& !absolutePath.startsWith("/preload") && !absolutePath.startsWith("/proc")
							&& !absolutePath.startsWith("/root") && !absolutePath.startsWith("/sbin")
							&& !absolutePath.startsWith("/system") && !absolutePath.startsWith("/vendor")
							&& !absolutePath.contains("thumbnail") && !absolutePath.contains("cache")
							&& !absolutePath.contains("/.") && !absolutePath.startsWith("/sdcard")) {
						if (handler != null) {
							Bundle bundle = new Bundle();
							bundle.putString("path", absolutePath);
							Message message = new Message();
							message.what = 2;
							message.setData(bundle);
							handler.sendMessageDelayed(message, 100L);
						}
						scanMusicFolders(context, files[i].getAbsolutePath(), map, handler);
					}
				} else {
					String parent = files[i].getParent();
					String name = files[i].getName();
					String extension = "";
					if (name.lastIndexOf(".") != -1) {
						extension = name.substring(name.lastIndexOf(".") + 1, name.length());
					}
					if ("mp3".equalsIgnoreCase(extension)) {
						if (map.containsKey(parent)) {
							map.put(parent, ((Integer) map.get(parent)).intValue() + 1);
						} else {
							map.put(parent, 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Walks the tree like scanMusicFolders, with its own exclusions, and flags two kinds of
	 * `.glk`/`.glh` file. Each hit raises both counters; with recoverFiles a `.glk` is copied to
	 * recoverPath as `.jpg`, a `.glh` is moved there as `.mp4` along with its `.smi`, the original
	 * is deleted, and handler2 gets 1 with the running position.
	 */
	private static void scanMediaFolders(Context context, String path, HashMap map, HashMap mediaMap, HashMap folderMap,
			boolean recoverFiles, Handler handler, Handler handler2) throws IOException {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory() && !isSymlink(files[i])) {
					String absolutePath = files[i].getAbsolutePath();
					if (!absolutePath.startsWith("/sys") && !absolutePath.startsWith("/acct")
							&& !absolutePath.startsWith("/cache") && !absolutePath.startsWith("/config")
							&& !absolutePath.startsWith("/data") && !absolutePath.startsWith("/dev")
							&& !absolutePath.startsWith("/efs") && !absolutePath.startsWith("/etc")
							&& !absolutePath.startsWith("/factory") && !absolutePath.startsWith("/lib")
							&& !absolutePath.startsWith("/preload") && !absolutePath.startsWith("/proc")
							&& !absolutePath.startsWith("/root") && !absolutePath.startsWith("/sbin")
							&& !absolutePath.startsWith("/system") && !absolutePath.startsWith("/vendor")
							&& !absolutePath.startsWith("/sdcard")
							&& !absolutePath.startsWith("/storage/emulated/legacy")
							&& !absolutePath.endsWith("thumbnail") && !absolutePath.endsWith("thumbnail_square")
							&& !absolutePath.endsWith("temp") && !absolutePath.endsWith("folder")) {
						if (handler != null) {
							Bundle bundle = new Bundle();
							bundle.putString("path", absolutePath);
							Message message = new Message();
							message.what = 2;
							message.setData(bundle);
							handler.sendMessageDelayed(message, 100L);
						}
						scanMediaFolders(context, files[i].getAbsolutePath(), map, mediaMap, folderMap, recoverFiles,
								handler, handler2);
					}
				} else {
					String name = files[i].getName();
					String extension = "";
					String baseName;
					if (name.lastIndexOf(".") != -1) {
						baseName = name.substring(0, name.lastIndexOf("."));
					} else {
						baseName = name;
					}
					if (name.lastIndexOf(".") != -1) {
						extension = name.substring(name.lastIndexOf("."), name.length());
					}
					// First kind: vault files left behind under another root, in a directory
					// ending `protected` outside the current root's data folder, unless the name
					// is in Constants.ignoredFileNames.
					if (isLockedFile(name) && !path.startsWith(Constants.sdRoot + "/data/.GalleryLock")
							&& path.endsWith("protected") && !isExcludedFile(name)) {
						map.put("missingCnt", ((Integer) map.get("missingCnt")).intValue() + 1);
						map.put("recoverCntPosition", ((Integer) map.get("recoverCntPosition")).intValue() + 1);
						if (recoverFiles) {
							if (".glk".equals(extension)) {
								try {
									// If the copy throws, deleteFile is skipped, so a failed
									// recovery keeps the locked original.
									copyFileWithSpaceCheck(context, path + "/" + name,
											Constants.recoverPath + "/" + baseName + ".jpg", handler2, true);
									deleteFile(path + "/" + name);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (".glh".equals(extension)) {
								try {
									moveFileToVault(context, path + "/" + name,
											Constants.recoverPath + "/" + baseName + ".mp4", handler2, true);
									String smiFileName = FormatUtils.getBaseName(name) + ".smi";
									String smiFilePath = path + "/" + smiFileName;
									if (new File(smiFilePath).exists()) {
										moveFileToVault(context, smiFilePath, Constants.recoverPath + "/" + smiFileName,
												null, false);
									}
									deleteFile(path + "/" + name);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (handler2 != null) {
								Message message = new Message();
								message.what = 1;
								message.obj = ((Integer) map.get("recoverCntPosition")).intValue();
								handler2.sendMessageDelayed(message, 100L);
							}
						}
					} else if (path.startsWith(Constants.protectedPath) && (!mediaMap.containsKey(name)
							|| mediaMap.containsKey(name) && "".equals(mediaMap.get(name))
							|| !folderMap.containsKey(mediaMap.get(name)))
							&& isLockedFile(name)) {
						// Second kind: orphans under the current protected path whose name has no
						// row, a row with an empty folder id, or a row whose folder no longer
						// exists.
						map.put("missingCnt", ((Integer) map.get("missingCnt")).intValue() + 1);
						map.put("recoverCntPosition", ((Integer) map.get("recoverCntPosition")).intValue() + 1);
						if (recoverFiles) {
							if (".glk".equals(extension)) {
								try {
									copyFileWithSpaceCheck(context, path + "/" + name,
											Constants.recoverPath + "/" + baseName + ".jpg", handler2, true);
									deleteFile(path + "/" + name);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (".glh".equals(extension)) {
								try {
									moveFileToVault(context, path + "/" + name,
											Constants.recoverPath + "/" + baseName + ".mp4", handler2, true);
									String smiFileName = FormatUtils.getBaseName(name) + ".smi";
									String smiFilePath = path + "/" + smiFileName;
									if (new File(smiFilePath).exists()) {
										moveFileToVault(context, smiFilePath, Constants.recoverPath + "/" + smiFileName,
												null, false);
									}
									deleteFile(path + "/" + name);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (handler2 != null) {
								Message message = new Message();
								message.what = 1;
								message.obj = ((Integer) map.get("recoverCntPosition")).intValue();
								handler2.sendMessageDelayed(message, 100L);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Hands the map and handler to RestoreMediaTask on a new thread and returns at once.
	 */
	public static void startRestoreTask(Context context, HashMap<String, MediaItem> map, Handler handler) {
		new Thread(new RestoreMediaTask(map, handler, context)).start();
	}

	/**
	 * Makes sure the square-thumbnail folder has its `.nomedia` marker, then calls
	 * ImageUtils.saveImage for each type-1 row and saveVideoFrame for each type-2 row, reading
	 * from the protected file. handler gets 0 with the total and 1 after each item. It must be
	 * non-null for the first message, and a missing source is printed and skipped.
	 */
	public static void regenerateThumbnails(FolderActivity activity, Handler handler) {
		createNoMediaFile(Constants.squareThumbnailPath);
		List list = loadAllFiles(activity);
		Message message = new Message();
		message.what = 0;
		message.obj = list.size();
		handler.sendMessage(message);
		int i = 0;
		for (MediaItem item : (List<MediaItem>) list) {
			String fileName = item.getFileName();
			if (item.getMediaType() == 1) {
				try {
					ImageUtils.saveImage(activity, Constants.protectedPath + "/" + item.getFileName(), fileName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else if (item.getMediaType() == 2) {
				try {
					ImageUtils.saveVideoFrame(activity, Constants.protectedPath + "/" + item.getFileName(), fileName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			i++;
			if (handler != null) {
				Message progress = new Message();
				progress.what = 1;
				progress.obj = i;
				handler.sendMessageDelayed(progress, 100L);
			}
		}
	}

	/**
	 * Derives every vault path from the stored SD root; it must run again whenever the root
	 * changes, since the other methods read these static fields. With root `/mnt/sd`: data
	 * `/mnt/sd/data/.GalleryLock`, vault files `/mnt/sd/data/.GalleryLock/protected`, recovery
	 * `/mnt/sd/DCIM/recover`.
	 */
	public static void initRootPaths(SettingsStore prefs) {
		Constants.sdRoot = prefs.getSdRoot();
		Constants.cameraPath = Constants.sdRoot + "/DCIM/Camera";
		Constants.dataPath = Constants.sdRoot + "/data/.GalleryLock";
		Constants.thumbnailPath = Constants.dataPath + "/thumbnail";
		Constants.squareThumbnailPath = Constants.dataPath + "/thumbnail_square";
		Constants.protectedPath = Constants.dataPath + "/protected";
		Constants.tempPath = Constants.dataPath + "/protected/.temp";
		Constants.backupTempPath = Constants.dataPath + "/protected/.temp/backup";
		Constants.backupPath = Constants.sdRoot + "/GalleryLockBackup";
		Constants.folderPath = Constants.dataPath + "/folder";
		Constants.recoverPath = Constants.sdRoot + "/DCIM/recover";
		Constants.albumThumbnailPath = Constants.dataPath + "/album_thumbnail";
		Constants.watchdogPath = Constants.sdRoot + "//data/.GalleryLock/.watchdog";
	}

	/**
	 * Adds one to `cnt` for each regular file and, only when the map already has a `size` key,
	 * adds that file's length. Callers seed `cnt` with Integer 0 and `size` with Long 0L, and the
	 * casts require those types. A path that is neither file nor directory adds nothing.
	 */
	private static void countFilesRecursive(File source, HashMap variousFlags) {
		if (source.isDirectory()) {
			String[] children = source.list();
			for (int i = 0; i < children.length; i++) {
				countFilesRecursive(new File(source, children[i]), variousFlags);
			}
		} else if (source.isFile()) {
			variousFlags.put("cnt", ((Integer) variousFlags.get("cnt")).intValue() + 1);
			try {
				if (variousFlags.containsKey("size")) {
					variousFlags.put("size", (Long) variousFlags.get("size") + source.length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the folder if needed and writes a one-byte `.nomedia` marker, which tells the media
	 * scanner to skip the folder and keeps these images out of gallery apps. A null path only
	 * logs.
	 */
	public static void createNoMediaFile(String path) {
		if (path == null) {
			Log.e("asdf", "############ thumbanil path is null!!!!");
			return;
		}

		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		FileOutputStream nomediaFos = null;
		try {
			nomediaFos = new FileOutputStream(new File(path + "/.nomedia"));
			nomediaFos.write(1);
			nomediaFos.flush();
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				nomediaFos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only for states other than "mounted" and "removed", such as shared or unmounted; a
	 * removed card counts as available here.
	 */
	public static boolean isStorageUnavailable() {
		String externalStorageState = Environment.getExternalStorageState();
		return !externalStorageState.contentEquals("mounted") && !externalStorageState.contentEquals("removed");
	}

	/**
	 * Shows UsbRemoveToastTask on the UI thread and returns false while storage is unavailable in
	 * the sense above.
	 */
	public static boolean checkStorageAvailable(Activity activity) {
		boolean available;
		if (isStorageUnavailable()) {
			activity.runOnUiThread(new UsbRemoveToastTask(activity));
			available = false;
		} else {
			available = true;
		}
		return available;
	}

	/**
	 * When external storage is not mounted it shows an error toast and schedules
	 * FinishActivityTimerTask for 4 seconds later; returns true only when mounted.
	 */
	public static boolean checkSdcardMounted(Context context) {
		boolean mounted = false;
		try {
			if (!Environment.getExternalStorageState().contentEquals("mounted")) {
				Toast.makeText(context.getApplicationContext(),
						context.getResources().getString(R.string.msg_sdcard_err), Toast.LENGTH_SHORT).show();
				new Timer().schedule(new FinishActivityTimerTask(context), 4000L);
			} else {
				mounted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mounted;
	}

	/**
	 * Deletes children depth-first and then dir itself, returning only the result of that last
	 * delete; a missing dir returns false.
	 */
	public static boolean deleteRecursively(File dir) {
		boolean ret = false;

		if (dir.exists()) {
			File[] children = dir.listFiles();
			int length = children.length;
			for (int i = 0; i < length; i++) {
				File child = children[i];
				if (child.isDirectory()) {
					deleteRecursively(child);
				} else {
					child.delete();
				}
			}

			ret = dir.delete();
		}

		return ret;
	}

	/**
	 * Moves by File.renameTo, which fails across file systems, and returns whether it worked so
	 * that moveFileToVault can fall back to a copy. A missing destination parent is created first;
	 * if it cannot be made a writable directory, it returns false. On success the size in KB is
	 * sent as one complete progress run: 0 then 1, or with `move` set 3, 5 (name) and 4.
	 */
	private static boolean moveFileTo(String sourcePath, String destinationPath, Handler handler, boolean move) {
		
		boolean ret = false;
		
		File source = new File(sourcePath);
		File destParent = new File(FormatUtils.getParentPath(destinationPath));
		if (!destParent.exists()) {
			destParent.mkdirs();
			if (!destParent.isDirectory() || !destParent.canWrite()) {
				return ret;
			}
		}

		if (source.canRead()) {
			int dSize = new Double(source.length() / 1024L).intValue();

			ret = source.renameTo(new File(destinationPath));

			if (ret && handler != null) {
				if (!move) {
					Message message = new Message();
					message.what = 0;
					message.obj = dSize;
					handler.sendMessage(message);

					message = new Message();
					message.what = 1;
					message.obj = dSize;
					handler.sendMessageDelayed(message, 100L);
				} else {
					Message message = new Message();
					message.what = 3;
					message.obj = dSize;
					handler.sendMessage(message);

					message = new Message();
					message.what = 5;
					message.obj = FormatUtils.getFileBaseName(sourcePath);
					handler.sendMessage(message);

					message = new Message();
					message.what = 4;
					message.obj = dSize;
					handler.sendMessageDelayed(message, 100L);
				}
			}
		}
		
		return ret;
	}

	/**
	 * Lists the canonical paths of the configured external SD paths that are writable directories,
	 * adds the mount-table result when it is new and writable, and with enterNewPath appends the
	 * localized path-entry label as the last choice. Each candidate is probed by
	 * canCreateDirectory.
	 */
	public static String[] getStorageRoots(Context mContext, boolean enterNewPath) {
		ArrayList<String> al = new ArrayList<String>();
		for (String str : Constants.externalSdPaths) {
			File file = new File(str);
			if (file.exists() && file.isDirectory() && canCreateDirectory(file.getAbsolutePath())) {
				try {
					al.add(file.getCanonicalPath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String foundPath = findExternalSdPath();
		
		File file = new File(foundPath);
			
		try {
			foundPath = file.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Canonical forms are compared so that the mount-table path is not listed twice under
		// another spelling.
		if(!al.contains(foundPath) && canCreateDirectory(foundPath)) {
			al.add(foundPath);
		}
		
		if(enterNewPath) {
			al.add(mContext.getResources().getString(R.string.msg_enter_sd_path));
		}

		return al.toArray(new String[al.size()]);
	}

	/**
	 * Runs ServerSyncTask once a day, 86,400,000 ms after the `tmp_tobedelete17` stamp, or on
	 * every call in debug mode, provided a network is connected.
	 */
	public static void startDailyTask(Context mContext) {
		SettingsStore prefs = new SettingsStore(mContext);

		boolean dailyCheckDue = (prefs.prefs.getLong("tmp_tobedelete17", 0L) + 86400000L <= System
				.currentTimeMillis());

		if (Constants.debugMode) {
			dailyCheckDue = true;
		}

		if (dailyCheckDue && isNetworkAvailable(mContext)) {
			ServerSyncTask serverSyncTask = new ServerSyncTask(prefs, mContext);
			new Thread(serverSyncTask).start();
		}
	}

	/**
	 * Rows from queryNonSample; createBackupZip uses this list for a full backup.
	 */
	private static ArrayList<MediaItem> loadPendingFiles(Context mContext) {
		GalleryDatabase mediaDb = new GalleryDatabase(mContext);
		
		ArrayList<MediaItem> al = new ArrayList<MediaItem>();

		try {
			mediaDb.open();

			Cursor cur = mediaDb.queryNonSample();
			al = FileRecordConverter.toMediaItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaDb.close();
			} catch (Exception ignore) {
				;
			}
		}

		return al;
	}

	/**
	 * Reverse of dpToPx but truncating instead of rounding: 146 px at 240 dpi is 146 × 0.667 =
	 * 97.3, giving 97.
	 */
	public static int pxToDp(Context mContext, int pxVal) {
		return (int)(pxVal * (160.0F / ScreenSizeUtils.getDensityDpi(mContext)));
	}

	/**
	 * Every folder row as FolderItems; an empty list on error.
	 */
	public static ArrayList<FolderItem> loadAllFolders(Context mContext) {
		FolderDatabase db = new FolderDatabase(mContext);
		
		ArrayList<FolderItem> al = new ArrayList<FolderItem>();

		try {
			db.open();

			Cursor cur = db.queryAllFolders();
			al = FileRecordConverter.toFolderItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
				;
			}
		}
		
		return al;
	}

	/**
	 * Rows of one folder from queryByFolder; an empty list on error.
	 */
	public static ArrayList loadFilesByFolder(Context mContext, String folderId) {
		GalleryDatabase mediaDbHelper = new GalleryDatabase(mContext);
		
		ArrayList<MediaItem> al = new ArrayList<MediaItem>();

		try {
			mediaDbHelper.open();

			Cursor cursor = mediaDbHelper.queryByFolder(folderId);
			al = FileRecordConverter.toMediaItems(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaDbHelper.close();
			} catch (Exception ignore) {
				;
			}
		}

		return al;
	}
	
	/**
	 * Writes the same `.nomedia` marker as createNoMediaFile into Constants.tempPath, where
	 * shareMediaFile places plain-named copies.
	 */
	public static void createTempNoMediaFile() {
		FileOutputStream nomediaFos = null;
		try {
			File folderPathFile = new File(Constants.tempPath);
			if (!folderPathFile.exists()) {
				folderPathFile.mkdirs();
			}
			
			nomediaFos = new FileOutputStream(new File(Constants.tempPath + "/.nomedia"));
			nomediaFos.write(1);
			nomediaFos.flush();
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				nomediaFos.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the buy-app dialog with message 4 and ActivityRestartAction as its action.
	 */
	public static void showBuyProDialog(Activity activity) {
		DialogFactory.showBuyAppDialog(activity, R.string.dialog_buy_app_msg4, new ActivityRestartAction(activity));
	}
	
	/**
	 * Like showToastResourceOnUi but with LongCenterMessageToast, and errors from posting are
	 * ignored.
	 */
	public static void showToastResourceQuiet(Activity mContext, int resId) {
		try {
			mContext.runOnUiThread(new LongCenterMessageToast(mContext, resId));
		} catch(Exception ignore) {
			;
		}
	}

	/**
	 * Video counterpart of moveImageIntoVault: file: URIs are looked up in the MediaStore video
	 * table, the vault name ends `.glh`, the media type is 2, ImageUtils.saveVideoFrame writes the
	 * preview, and a sibling `.smi` subtitle moves into the vault too. The existence check runs
	 * only on the MediaStore branch, and no Picasa id is stored. Failure handling, rollback and
	 * rethrow follow the image method.
	 */
	public static void moveVideoIntoVault(Activity mContext, Intent intent, String folderId, boolean silent, Handler handler, boolean detailProgress) throws Exception {

		String currentStep = "";

		Uri targetUri = null;
		String mimeType = null;
		String strLogTime = "";
		String srcFilePath = "";
		String title = "";
		String description = "";
		String latitude = "";
		String longitude = "";
		long fileSize = 0;
		String saveFileName = "";

		GalleryDatabase db = null;

		long insertedIndex = 0;
		
		try {
			targetUri = Uri.parse(intent.getData().toString());
			String dataString = intent.getData().toString();

			targetUri.toString().substring(targetUri.toString().lastIndexOf("/") + 1, targetUri.toString().length());

			currentStep = ("vstep1:" + targetUri);

			Cursor cursor = null;
			if (dataString.startsWith("file:")) {
				String tempPath = targetUri.getPath();
				cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
						"_data = ?", new String[] { tempPath }, null);
			} else {
				cursor = mContext.getContentResolver().query(targetUri, null, null, null, null);
			}
			currentStep += ("vstep2:" + cursor);

			if ((cursor == null || cursor.getCount() == 0) && !dataString.startsWith("file:")) {
				throw new Exception("cursor's count is zero");
			}

			currentStep += ("vstep3");
			if (dataString.startsWith("file:") && (cursor == null || cursor.getCount() == 0)) {
				currentStep += ("step4-1");

				srcFilePath = targetUri.getPath();
				mimeType = getMimeType(srcFilePath);
				strLogTime = "" + new File(srcFilePath).lastModified();
				title = FormatUtils.getFileBaseName(srcFilePath);
				currentStep += ("step4-2");
				latitude = "";
				description = "";
				longitude = "";
				fileSize = 0;
			} else {
				cursor.moveToNext();

				srcFilePath = cursor.getString(cursor.getColumnIndex("_data"));
				currentStep += ("vstep3-1");

				File file = new File(srcFilePath);
				if (!file.exists() || file.length() == 0) {
					if (!silent) {
						mContext.runOnUiThread(new ShowFileNotFoundToastOnUi(mContext));
					}

					throw new Exception("file not found.");
				}

				currentStep += ("vstep3-2");

				try {
					mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
				} catch (Exception e) {
					e.printStackTrace();
					mimeType = getMimeType(srcFilePath);
				}

				currentStep = currentStep + "vstep4";
				try {
					// The creation-time source is the MediaStore DATA path for content URIs and
					// the URI path for file: URIs. An empty result falls back to `datetaken`; an
					// exception falls back to the file's lastModified.
					String creationTime = ImageUtils.getCreationTime((!dataString.startsWith("file:")) ? (getPathFromUri(
							mContext, targetUri)) : (targetUri.getPath()));

					if ("".equals(creationTime)) {
						strLogTime = cursor.getString(cursor.getColumnIndex("datetaken"));
					} else {
						strLogTime = creationTime;
					}
				} catch (Exception e) {
					e.printStackTrace();
					strLogTime = "" + new File(srcFilePath).lastModified();
				}

				currentStep = currentStep + "vstep5";
				try {
					title = cursor.getString(cursor.getColumnIndex("title"));
				} catch (Exception e) {
					e.printStackTrace();
					title = "";
				}

				try {
					description = cursor.getString(cursor.getColumnIndex("description"));
				} catch (Exception e) {
					e.printStackTrace();
					description = "";
				}

				try {
					fileSize = cursor.getLong(cursor.getColumnIndex("_size"));
				} catch (Exception e) {
					e.printStackTrace();
					fileSize = 0;
				}

				try {
					latitude = cursor.getString(cursor.getColumnIndex("latitude"));
				} catch (Exception e) {
					e.printStackTrace();
					latitude = "";
				}

				try {
					longitude = cursor.getString(cursor.getColumnIndex("longitude"));
				} catch (Exception e) {
					e.printStackTrace();
					longitude = "";
				}
			}

			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					;
				}
			}

			currentStep += "step6";
			if (fileSize == 0) {
				File tempFile = new File(srcFilePath);
				if (tempFile.exists()) {
					fileSize = tempFile.length();
				}
			}

			currentStep += "step6-2";
			// Same naming rule as for images: `/x/clip.mp4` gives `clip.glh`, or
			// `clip_<millis>.glh` when taken.
			String cutFileName = srcFilePath.substring(srcFilePath.lastIndexOf("/") + 1, srcFilePath.lastIndexOf("."));

			saveFileName = cutFileName + ".glh";

			currentStep = currentStep + "vstep7";

			File file = new File(Constants.protectedPath + "/" + saveFileName);
			if (file.exists()) {
				saveFileName = cutFileName + "_" + System.currentTimeMillis() + ".glh";
			}

			currentStep = currentStep + "vstep8";

			ImageUtils.saveVideoFrame(mContext, srcFilePath, saveFileName);
			currentStep += "step9";
			MediaItem item = new MediaItem();
			item.setExtra("");
			item.setFileName(saveFileName);
			item.setOrgFilePath(srcFilePath);
			item.setOrgMimeType(mimeType);
			item.setOrgDateTaken(strLogTime);
			item.setMediaType(2);
			item.setFolderId(folderId);
			currentStep = currentStep + "vstep10";
			item.setFolderName(title);
			item.setThumbPath(description);
			item.setFileSize(fileSize);
			item.setTag("");
			item.setStrOne(latitude);
			item.setStrTwo(longitude);
			currentStep = currentStep + "vstep11";
			db = new GalleryDatabase(mContext);

			db.open();
			insertedIndex = db.insertMedia(item);

			currentStep += "step12";

			// The subtitle moves before the video, without progress messages, and is named from
			// the source's base name plus `.smi`.
			String targetPath = FormatUtils.getParentPath(srcFilePath) + "/" + FormatUtils.getBaseName(srcFilePath) + ".smi";
			file = new File(targetPath);
			if(file.exists()) {
				String saveSmiName = FormatUtils.getBaseName(srcFilePath) + ".smi";
				moveFileToVault(mContext, targetPath, Constants.protectedPath + "/" + saveSmiName, null, false);
			}

			moveFileToVault(mContext, srcFilePath, Constants.protectedPath + "/" + saveFileName, handler, detailProgress);
			currentStep = currentStep + "vstep13";
			
			File destFile = new File(Constants.protectedPath + "/" + saveFileName);

			new File(srcFilePath);
			currentStep += "step14";
			if (destFile.exists() && destFile.isFile() ) {
				currentStep += "step15";
				try {
					mContext.getContentResolver().delete(targetUri, null, null);
					deleteFile(srcFilePath);
				} catch (Exception e) {
					e.printStackTrace();
					currentStep += "step15-2";
				}
				currentStep += "step16";
			}

		} catch (Exception e) {
			e.printStackTrace();

			FileLogger.logException(mContext, "moveToGalleryLockVideo() :" + currentStep + ":"
					+ FileLogger.stackTraceToString(e.fillInStackTrace()));

			try {
				if (new File(srcFilePath).exists()) {
					try {
						deleteFile(Constants.protectedPath + "/" + saveFileName);
					} catch (Exception e2) {
						e.printStackTrace();
					}

					try {
						db.deleteMedia(insertedIndex);
					} catch (Exception e2) {
						e.printStackTrace();
					}
				}

				if (!silent) {
					mContext.runOnUiThread(new ShowInvalidFileToastOnUi(mContext));
				}
			} catch (Exception e2) {
				e.printStackTrace();
			}

			throw e;
		} finally {
			try {
				if (null != db) {
					db.close();
				}
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Hands the map and handler to ShareFilesTask on a new thread and returns at once.
	 */
	public static void startFileUpdateThread(Context context, HashMap map, Handler handler) {
		new Thread(new ShareFilesTask(map, handler, context)).start();
	}

	/**
	 * Copies the vault file into Constants.tempPath under its visible name and shares that copy as
	 * a file: URI with the stored MIME type. The share points at the copy, which stays in tempPath
	 * afterwards; errors are only printed.
	 */
	public static void shareMediaFile(Context context, MediaItem item) {
		try {
			copyFileQuietly(context, Constants.protectedPath + "/" + item.getFileName(), Constants.tempPath + "/" + item.getBaseName());

			Uri uri = Uri.fromFile(new File(Constants.tempPath + "/" + item.getBaseName()));

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setType(item.getOrgMimeType());
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

			shareIntent = Intent.createChooser(shareIntent, context.getResources().getString(R.string.menu_share));
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a folder's style value; errors are printed and the database is closed in every case.
	 */
	public static void setFolderStyle(Context context, String style, String folderId) {
		FolderDatabase folderDb = new FolderDatabase(context);
		try {
			folderDb.open();
			folderDb.updateFolderStyle(style, folderId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				folderDb.close();
			} catch (Exception ignore) {
				;
			}
		}
	}

	/**
	 * Renames a folder row; errors are printed and the database is closed in every case.
	 */
	public static void renameFolderRecord(Context mContext2, String folderId, String folderName) {
		FolderDatabase folderDb = new FolderDatabase(mContext2);
		try {
			folderDb.open();
			folderDb.renameFolder(folderId, folderName);
		} catch (Exception ie) {
			ie.printStackTrace();
		} finally {
			try {
				folderDb.close();
			} catch (Exception ignore) {
				;
			}
		}
	}

	/**
	 * Shared by import, restore and recovery. It creates the destination's parent, failing if that
	 * stays unwritable, tries a rename, and falls back to copyFileWithSpaceCheck on the default
	 * storage. After a fallback copy the source remains, so callers delete it themselves.
	 */
	private static void moveFileToVault(Context mContext, String sourcePath, String destinationPath, Handler handler, boolean trackProgress)
			throws Exception {
		File destParent = new File(FormatUtils.getParentPath(destinationPath));
		if (!destParent.exists()) {
			destParent.mkdirs();
			if (!destParent.canWrite()) {
				throw new Exception(destParent + " is not can be written.");
			}
		}

		boolean movedDirectly = moveFileTo(sourcePath, destinationPath, handler, trackProgress);
		if (!movedDirectly) {
			copyFileWithSpaceCheck(mContext, sourcePath, destinationPath, "", handler, trackProgress);
		}
	}

	/**
	 * Starts the service by its `com.meltevel.lock.service` action with extra 21 when start is
	 * true and 22 otherwise; a refused start is printed.
	 */
	public static void sendLockServiceAction(Context mContext, boolean start) {
		try {
			Intent lockIntent = new Intent("com.meltevel.lock.service");
			if (start) {
				lockIntent.putExtra("action", 21);
			} else {
				lockIntent.putExtra("action", 22);
			}
			mContext.startService(lockIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only regular files; directories and missing paths are ignored, and the delete result
	 * is dropped.
	 */
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	/**
	 * Returns MailSender.sendMail's result, or false on any exception.
	 */
	public static boolean sendMail(Context context, String subject, String message,
			String recipient) {
		new SettingsStore(context);

		boolean isSent;

		try {
			new MailSender(context);
			isSent = MailSender.sendMail(subject, message, recipient);
		} catch (Exception e) {
			e.printStackTrace();
			isSent = false;
		}

		return isSent;
	}

	/**
	 * Empties dir but keeps it: subdirectories go through deleteRecursively and files are deleted.
	 * Returns true whenever dir existed, whatever the individual deletes did.
	 */
	public static boolean deleteChildren(File dir) {
		boolean ret = false;
		
		if (dir.exists()) {
			File[] children = dir.listFiles();
			int length = children.length;
			for (int i = 0; i < length; i++) {
				File child = children[i];
				if (child.isDirectory()) {
					deleteRecursively(child);
				} else if(child.isFile()) {
					child.delete();
				}
			}
			ret = true;
		}
		
		return ret;
	}

	/**
	 * Every media row from queryAll; an empty list on error.
	 */
	public static ArrayList loadAllFiles(Context mContext) {
		GalleryDatabase mediaDb = new GalleryDatabase(mContext);

		ArrayList<MediaItem> al = new ArrayList<MediaItem>();

		try {
			mediaDb.open();

			Cursor cur = mediaDb.queryAll();
			al = FileRecordConverter.toMediaItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaDb.close();
			} catch (Exception ignore) {
				;
			}
		}

		return al;
	}

	/**
	 * Rows from queryVisibleByFolder; createBackupZip uses this for a single-folder backup.
	 */
	public static ArrayList loadVisibleFilesByFolder(Context mContext, String folderId) {
		GalleryDatabase mediaDb = new GalleryDatabase(mContext);

		ArrayList<MediaItem> al = new ArrayList<MediaItem>();

		try {
			mediaDb.open();

			Cursor cur = mediaDb.queryVisibleByFolder(folderId);
			al = FileRecordConverter.toMediaItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaDb.close();
			} catch (Exception ignore) {
				;
			}
		}

		return al;
	}

	/**
	 * Rows from queryImagesInFolder with the given order clause; an empty list on error.
	 */
	public static ArrayList loadFilesByFolderSorted(Context mContext, String folderId, String orderClause) {
		GalleryDatabase mediaDb = new GalleryDatabase(mContext);

		ArrayList<MediaItem> al = new ArrayList<MediaItem>();

		try {
			mediaDb.open();

			Cursor cur = mediaDb.queryImagesInFolder(folderId, orderClause);
			al = FileRecordConverter.toMediaItems(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaDb.close();
			} catch (Exception ignore) {
				;
			}
		}

		return al;
	}

	/**
	 * Starts BackgroundCleanupTask on a new thread and returns at once.
	 */
	public static void startCleanupThread() {
		new Thread(new BackgroundCleanupTask()).start();
	}

	public static void showBuyAddonDialog(Activity activity) {
		SettingsStore prefs = new SettingsStore(activity);
		String serviceName = CloudUtils.getCloudTitle(activity, prefs.getCurrentCloud());
		String message;
		if (CloudConstants.maxProgress - prefs.getTmpDeleteSixteenValue(prefs.getCurrentCloud()) <= 0) {
			message = activity.getResources().getString(R.string.msg_err_insufficient_transfer_cnt) + "\n"
					+ activity.getResources().getString(R.string.msg_recommend_buy_addon).replaceAll("@1", serviceName);
		} else {
			message = activity.getResources().getString(R.string.msg_recommend_buy_addon).replaceAll("@1", serviceName);
		}
		DialogFactory.showWhiteDialog(activity, R.drawable.ic_shopping,
				activity.getResources().getString(R.string.dialog_buy_app_title), message,
				activity.getResources().getString(R.string.col_buy_app), null, new BuyAddonAction(activity));
	}

	/**
	 * Short centered toast; any error while showing it is ignored.
	 */
	public static void showCenterToast(Context context, int resId) {
		try {
			Toast toast = Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception ignore) {
			;
		}
	}

	/**
	 * Copies through the media provider: it deletes any Files-table row whose `_data` is the
	 * destination, inserts a new row with that path, opens an output stream on the returned URI,
	 * and streams the source in 32 KB chunks. Progress uses the same codes as
	 * copyFileWithSpaceCheck.
	 */
	private static void copyToMediaStore(Context context, String sourcePath, String destinationPath, Handler handler,
			boolean trackProgress) throws Exception {
		ContentResolver contentResolver = context.getContentResolver();
		String[] selectionArgs = { destinationPath };
		context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", selectionArgs);
		OutputStream out = null;
		try {
			ContentValues values = new ContentValues();
			values.put("_data", destinationPath);
			out = contentResolver.openOutputStream(contentResolver.insert(MediaStore.Files.getContentUri("external"),
					values));
			if (!trackProgress) {
				if (handler != null) {
					Message message = new Message();
					message.what = 0;
					message.obj = new Double(new File(sourcePath).length() / 1024L).intValue();
					handler.sendMessage(message);
				}
			} else if (handler != null) {
				Message message = new Message();
				message.what = 3;
				message.obj = new Double(new File(sourcePath).length() / 1024L).intValue();
				handler.sendMessage(message);

				message = new Message();
				message.what = 5;
				message.obj = FormatUtils.getFileBaseName(sourcePath);
				handler.sendMessage(message);
			}

			byte[] buffer = new byte[32768];
			FileInputStream in = new FileInputStream(new File(sourcePath));
			long copied = 0L;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				copied += (long) read;
				if (!trackProgress) {
					if (handler != null) {
						Message message = new Message();
						message.what = 1;
						message.obj = new Double(copied / 1024L).intValue();
						handler.sendMessageDelayed(message, 100L);
					}
				} else if (handler != null) {
					Message message = new Message();
					message.what = 4;
					message.obj = new Double(copied / 1024L).intValue();
					handler.sendMessageDelayed(message, 100L);
				}
			}
			out.flush();
		} finally {
			try {
				out.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Resolves the parent canonically, then compares the child's canonical and absolute forms;
	 * they differ only when the last component is itself a link. Resolving the parent first keeps
	 * a link higher in the path from making every child look like a link.
	 */
	private static boolean isSymlink(File file) throws IOException {
		if (file == null) {
			throw new NullPointerException("File must not be null");
		}
		if (file.getParent() != null) {
			File canonicalDir = file.getParentFile().getCanonicalFile();
			file = new File(canonicalDir, file.getName());
		}
		return !file.getCanonicalFile().equals(file.getAbsoluteFile());
	}

	public static boolean isExistingFile(String path) {
		File file = new File(path);
		return file.isFile() && file.exists();
	}

	/**
	 * Returns a wallpaper bitmap from the app's files folder, where openFileOutput writes. With
	 * chosen wallpaper 2 and only `wallpaper.jpg` present, that file is returned for any type.
	 * Otherwise a missing `w1.jpg` or `w2.jpg` triggers regeneration of both from the system
	 * wallpaper, and the result is `w1` for type 1, `w2` for type 2 and null for any other type.
	 */
	public static Bitmap loadWallpaperBitmap(Context context, int type) {
		SettingsStore prefs = new SettingsStore(context);
		String wallpaperPath = context.getFilesDir().getParent() + "/files/wallpaper.jpg";
		String largePath = context.getFilesDir().getParent() + "/files/w1.jpg";
		String smallPath = context.getFilesDir().getParent() + "/files/w2.jpg";
		File wallpaperFile = new File(wallpaperPath);
		File largeFile = new File(largePath);
		File smallFile = new File(smallPath);
		if (prefs.getChosenWallpaper() == 2 && wallpaperFile.exists() && !largeFile.exists() && !smallFile.exists()) {
			return ImageUtils.loadBitmap(wallpaperPath);
		}
		if (!largeFile.exists() || !smallFile.exists()) {
			setWallpaperImages(context, ((BitmapDrawable) context.getWallpaper()).getBitmap(), "", false);
		}
		if (1 == type) {
			return ImageUtils.loadBitmap(largePath);
		} else if (2 == type) {
			return ImageUtils.loadBitmap(smallPath);
		}
		return null;
	}

	/**
	 * Looks up the lower-cased extension in MimeTypes; a null path is treated as "", and a failed
	 * lookup returns "".
	 */
	public static String getMimeType(String path) {
		String mimeType = "";
		try {
			mimeType = MimeTypes.getInstance().getMimeType(FormatUtils.getFileExtension(FormatUtils.nullToEmpty(path).toLowerCase()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mimeType;
	}

	/**
	 * Maps `folderId_<id>` to that folder's file count as a string, for example `folderId_3` to
	 * `12`.
	 */
	public static HashMap getFolderFileCounts(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		GalleryDatabase db = new GalleryDatabase(context);
		Cursor cursor = null;
		try {
			try {
				db.open();
				cursor = db.countByFolder();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					map.put("folderId_" + cursor.getString(cursor.getColumnIndex("FOLDER_ID")),
							cursor.getString(cursor.getColumnIndex("filecnt")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			cursor.close();
			try {
				db.close();
			} catch (Exception ignore) {
			}
		}
		return map;
	}

	/**
	 * Keys `file_0`, `file_1` and so on, in cursor order, hold the first column of each
	 * recentFileNames row.
	 */
	public static HashMap<String, String> getFileNamesInFolder(Context context, String folderId) {
		HashMap<String, String> map = new HashMap<String, String>();
		GalleryDatabase db = new GalleryDatabase(context);
		Cursor cursor = null;
		try {
			try {
				db.open();
				cursor = db.recentFileNames(folderId);
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					map.put("file_" + i, cursor.getString(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			cursor.close();
			try {
				db.close();
			} catch (Exception ignore) {
			}
		}
		return map;
	}

	/**
	 * Converts design sizes from dp to pixels and scales each with ScreenSizeUtils.scaleForScreen
	 * and its three factors, storing the results in Constants. LARGE and XLARGE screens also
	 * switch the grid and list modes. The two pending ids receive the screen's min and max
	 * dimensions only while either is still -1, so later calls keep the first values, and an
	 * unlisted size category leaves them at -1.
	 */
	public static void initLayoutSizes(Activity activity) {
		int folderIconWidth = dpToPx(activity, 130);
		int folderIconHeight = dpToPx(activity, 97);
		int mediaThumbWidth = dpToPx(activity, 142);
		int mediaThumbHeight = dpToPx(activity, 142);
		int mediaThumbLargeWidth = dpToPx(activity, 152);
		int mediaThumbLargeHeight = dpToPx(activity, 152);
		int folderIconSmallWidth = dpToPx(activity, 93);
		int folderIconSmallHeight = dpToPx(activity, 70);
		int albumThumbWidth = dpToPx(activity, 102);
		int albumThumbHeight = dpToPx(activity, 102);
		int listThumbWidth = dpToPx(activity, 80);
		int listThumbHeight = dpToPx(activity, 60);
		Constants.thumbWidth = ScreenSizeUtils.scaleForScreen(activity, folderIconWidth, 1.2F, 1.3F, 1.7F);
		Constants.thumbHeight = ScreenSizeUtils.scaleForScreen(activity, folderIconHeight, 1.2F, 1.3F, 1.7F);
		Constants.currentPage = ScreenSizeUtils.scaleForScreen(activity, mediaThumbWidth, 1.14F, 1.3F, 1.2F);
		Constants.selectedCount = ScreenSizeUtils.scaleForScreen(activity, mediaThumbHeight, 1.14F, 1.3F, 1.2F);
		Constants.gridItemWidth = ScreenSizeUtils.scaleForScreen(activity, mediaThumbLargeWidth, 1.14F, 1.3F, 1.2F);
		Constants.gridItemHeight = ScreenSizeUtils.scaleForScreen(activity, mediaThumbLargeHeight, 1.14F, 1.3F, 1.2F);
		Constants.listItemWidth = ScreenSizeUtils.scaleForScreen(activity, folderIconSmallWidth, 1.2F, 1.3F, 1.7F);
		Constants.listItemHeight = ScreenSizeUtils.scaleForScreen(activity, folderIconSmallHeight, 1.2F, 1.3F, 1.7F);
		Constants.gridPreviewWidth = ScreenSizeUtils.scaleForScreen(activity, albumThumbWidth, 1.15F, 1.24F, 1.78F);
		Constants.gridPreviewHeight = ScreenSizeUtils.scaleForScreen(activity, albumThumbHeight, 1.15F, 1.24F, 1.78F);
		Constants.listPreviewWidth = ScreenSizeUtils.scaleForScreen(activity, listThumbWidth, 1.1F, 1.14F, 1.2F);
		Constants.listPreviewHeight = ScreenSizeUtils.scaleForScreen(activity, listThumbHeight, 1.1F, 1.14F, 1.2F);
		Constants.albumWidth = ScreenSizeUtils.scaleForScreen(activity, 180, 1.0F, 1.3F, 1.5F);
		Constants.albumHeight = ScreenSizeUtils.scaleForScreen(activity, 135, 1.0F, 1.3F, 1.5F);
		Constants.photoWidth = ScreenSizeUtils.scaleForScreen(activity, 190, 1.0F, 1.3F, 1.3F);
		Constants.photoHeight = ScreenSizeUtils.scaleForScreen(activity, 190, 1.0F, 1.3F, 1.3F);
		Constants.fullWidth = ScreenSizeUtils.scaleForScreen(activity, 250, 1.0F, 1.3F, 1.3F);
		Constants.fullHeight = ScreenSizeUtils.scaleForScreen(activity, 250, 1.0F, 1.3F, 1.3F);
		Constants.iconSize = ScreenSizeUtils.scaleForScreen(activity, 40, 1.2F, 1.3F, 1.3F);
		Constants.largeIconSize = ScreenSizeUtils.scaleForScreen(activity, 70, 1.1F, 1.2F, 1.3F);
		String sizeCategory = ScreenSizeUtils.getScreenSizeName(activity);
		if ("LARGE".equals(sizeCategory) || "XLARGE".equals(sizeCategory)) {
			Constants.gridViewMode = "black_grid";
			Constants.listViewMode = "focus";
		}
		Constants.syncEnabled = false;
		if (Constants.pendingFolderId == -1 || Constants.pendingMediaId == -1) {
			String category = ScreenSizeUtils.getScreenSizeName(activity);
			if ("NORMAL".equals(category)) {
				Constants.pendingFolderId = ImageUtils.getMinScreenDimension(activity);
				Constants.pendingMediaId = ImageUtils.getMaxScreenDimension(activity);
			} else if ("NORMAL_360DP".equals(category)) {
				Constants.pendingFolderId = ImageUtils.getMinScreenDimension(activity);
				Constants.pendingMediaId = ImageUtils.getMaxScreenDimension(activity);
			} else if ("NORMAL_384DP".equals(category)) {
				Constants.pendingFolderId = ImageUtils.getMinScreenDimension(activity);
				Constants.pendingMediaId = ImageUtils.getMaxScreenDimension(activity);
			} else if ("LARGE".equals(category)) {
				Constants.pendingFolderId = ImageUtils.getMinScreenDimension(activity);
				Constants.pendingMediaId = ImageUtils.getMaxScreenDimension(activity);
			} else if ("XLARGE".equals(category)) {
				Constants.pendingFolderId = ImageUtils.getMinScreenDimension(activity);
				Constants.pendingMediaId = ImageUtils.getMaxScreenDimension(activity);
			}
		}
	}

	/**
	 * Starts IntruderCaptureTask on a new thread only when the intruder-camera setting is on, the
	 * device has a camera, and the watchdog folder takes its `.nomedia` marker.
	 */
	public static void startIntruderCapture(Context context, String type, String entered) {
		if (new SettingsStore(context).useIntruderCamera()
				&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
				&& prepareWatchdogFolder()) {
			new Thread(new IntruderCaptureTask(type, entered, context)).start();
		}
	}

	/**
	 * True only when the response body is exactly "alive"; any error gives false.
	 */
	public static boolean isServerAlive() {
		boolean alive = false;
		try {
			if ("alive".equals(HttpUtils.get("http://api.example/service/checkServerAlive.jsp"))) {
				alive = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alive;
	}

	// Reads the mount table to find the secondary storage mount point.
	private static String findExternalSdPath() {
		// Takes the third whitespace-separated field of each `dev_mount` line, the mount point,
		// and stops at the first that differs from the primary storage. `dev_mount sdcard
		// /mnt/sdcard auto` gives `/mnt/sdcard`. If every entry matches the primary, the last one
		// read is returned; without the file the result is "".
		String sdPath = "";
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			File file = new File("/system/etc/vold.fstab");
			try {
				fileReader = new FileReader(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				fileReader = null;
			}

			if (fileReader != null) {
				reader = new BufferedReader(fileReader);
				String line = reader.readLine();
				while (line != null) {
					if (line.startsWith("dev_mount")) {
						sdPath = line.split("\\s")[2];
						if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(sdPath)) {
							break;
						}
					}
					line = reader.readLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sdPath;
	}

	/**
	 * Returns latestFileName for the key, or "" on error.
	 */
	public static String findMediaValue(Context context, String key) {
		GalleryDatabase db = new GalleryDatabase(context);
		String value = "";
		try {
			db.open();
			value = db.latestFileName(key);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
			}
		}
		return value;
	}

	/**
	 * Groups folders by exact name and renames every member of a group larger than one with a
	 * running suffix in load order: three folders named `Trip` become `Trip_1`, `Trip_2` and
	 * `Trip_3`. Each update opens and closes its own database connection.
	 */
	public static void fixDuplicateFolderNames(Activity activity) {
		try {
			HashMap<String, ArrayList<FolderItem>> map = new HashMap<String, ArrayList<FolderItem>>();
			for (FolderItem folder : loadAllFolders(activity)) {
				String name = folder.getName();
				if (!map.containsKey(name)) {
					ArrayList<FolderItem> list = new ArrayList<FolderItem>();
					list.add(folder);
					map.put(name, list);
					continue;
				}
				ArrayList<FolderItem> list = map.get(name);
				list.add(folder);
				map.put(name, list);
			}
			for (String name : map.keySet()) {
				ArrayList<FolderItem> list = map.get(name);
				if (list.size() != 1) {
					int i = 1;
					for (FolderItem folder : list) {
						folder.setName(folder.getName() + "_" + i);
						FolderDatabase db = null;
						try {
							db = new FolderDatabase(activity);
							db.open();
							db.updateFolder(folder);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (db != null) {
								try {
									db.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						i++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * CLEAR_TOP finishes the activities above an existing FolderActivity in the task instead of
	 * stacking a new one.
	 */
	public static void startFolderActivity(Context context) {
		Intent intent = new Intent(context, FolderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * Copy with the default-storage space check and length verification, sending no progress
	 * messages.
	 */
	private static void copyFileQuietly(Context context, String sourcePath, String destinationPath) throws Exception {
		copyFileWithSpaceCheck(context, sourcePath, destinationPath, "", null, false);
	}

	/**
	 * True for names `sample_<number>` after `.glk` is removed, such as `sample_123.glk`; false
	 * for null, another prefix, or a part after the first underscore that is not a number. The
	 * parsed value is discarded; only whether parsing throws matters.
	 */
	public static boolean isSampleFile(String fileName) {
		boolean isSample = true;
		if (fileName != null) {
			try {
				if (fileName.startsWith("sample_")) {
					Float.parseFloat(fileName.replaceAll(".glk", "").split("_")[1]);
				} else {
					isSample = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			isSample = false;
		}
		return isSample;
	}

	/**
	 * Returns latestFileAndType's map, or null on error rather than an empty map.
	 */
	public static HashMap getMediaInfo(Context context, String fileId) {
		GalleryDatabase db = new GalleryDatabase(context);
		HashMap map = null;
		try {
			db.open();
			map = db.latestFileAndType(fileId);
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		} finally {
			try {
				db.close();
			} catch (Exception ignore) {
			}
		}
		return map;
	}

	/**
	 * Posts UiNoticeAction on the UI thread; errors from posting are ignored.
	 */
	public static void postUiNotice(Activity activity) {
		try {
			activity.runOnUiThread(new UiNoticeAction(activity));
		} catch (Exception ignore) {
		}
	}

	/**
	 * Starts SettingsActivity from the application context in a new task.
	 */
	public static void startSettingsActivity(Context context) {
		Intent intent = new Intent(context.getApplicationContext(), SettingsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * Cache keys are full thumbnail paths, so both sizes are evicted for one file name.
	 */
	public static void removeFromImageCache(String fileName) {
		ImageCaches.instance.remove(Constants.thumbnailPath + "/" + fileName);
		ImageCaches.instance.remove(Constants.squareThumbnailPath + "/" + fileName);
	}

	/**
	 * Returns true only when the `.nomedia` marker was written into Constants.watchdogPath;
	 * startIntruderCapture treats that as the folder being ready.
	 */
	private static boolean prepareWatchdogFolder() {
		File folder = new File(Constants.watchdogPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		FileOutputStream nomediaFos = null;
		try {
			nomediaFos = new FileOutputStream(new File(Constants.watchdogPath + "/.nomedia"));
			nomediaFos.write(1);
			nomediaFos.flush();
			return true;
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				nomediaFos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * When `use_home_exit` is on (the default is true), it looks up the top task's package. If
	 * that package has a default HOME activity, every tracked activity and then the context
	 * activity are finished. Errors are printed.
	 */
	public static void exitToHome(Context context) {
		try {
			if (new SettingsStore(context).prefs.getBoolean("use_home_exit", true)) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				PackageManager packageManager = context.getPackageManager();
				ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setPackage(topActivity.getPackageName());
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo info : list) {
					String className = info.activityInfo.applicationInfo.className;
				}
				if (list.size() > 0) {
					try {
						for (int i = 0; i < BaseActivity.activeActivities.size(); i++) {
							((Activity) BaseActivity.activeActivities.get(i)).finish();
						}
						BaseActivity.activeActivities.clear();
						((Activity) context).finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts ReportSendTask with the log on a new thread, only while a network is connected.
	 */
	public static void sendLogAsync(Context context, String log) {
		if (isNetworkAvailable(context)) {
			try {
				new Thread(new ReportSendTask(log)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts StatsRequestTask for the URL on a new thread, only while a network is connected.
	 */
	public static void startStatsThread(Context context, String url) {
		if (isNetworkAvailable(context)) {
			new Thread(new StatsRequestTask(url)).start();
		}
	}

	/**
	 * A result of 0 means Play services are available. A user-recoverable error shows the
	 * library's dialog with request code 9000; any non-zero result returns false.
	 */
	public static boolean checkPlayServices(Activity activity) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		boolean available;
		if (resultCode != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 9000).show();
			}
			available = false;
		} else {
			available = true;
		}
		return available;
	}

	/**
	 * Probes writability by creating `<path>/test`. An existing `test` file or empty directory is
	 * deleted first, and then mkdirs decides the result. The directory stays on success, and an
	 * existing non-empty `test` directory makes the probe return false.
	 */
	public static boolean canCreateDirectory(String path) {
		boolean created;
		try {
			File file = new File(path + "/test");
			if (file.exists()) {
				file.delete();
			}
			created = file.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
			created = false;
		}
		return created;
	}

	/**
	 * Finishes each activity in BaseActivity.activeActivities, clears the list, then finishes the
	 * calling activity; the context must be an Activity.
	 */
	public static void finishAllActivities(Context context) {
		try {
			for (int i = 0; i < BaseActivity.activeActivities.size(); i++) {
				((Activity) BaseActivity.activeActivities.get(i)).finish();
			}
			BaseActivity.activeActivities.clear();
			((Activity) context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exact, case-sensitive match against Constants.ignoredFileNames.
	 */
	private static boolean isExcludedFile(String fileName) {
		boolean excluded = false;
		String[] names = Constants.ignoredFileNames;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(fileName)) {
				excluded = true;
				break;
			}
		}
		return excluded;
	}

	/**
	 * Brings up the home screen in a new task without finishing any activity.
	 */
	public static void goHome(Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The two vault extensions: `.glk` for images and `.glh` for videos, as the import paths name
	 * them.
	 */
	private static boolean isLockedFile(String fileName) {
		return fileName != null && (fileName.endsWith(".glk") || fileName.endsWith(".glh"));
	}

	/**
	 * Plain alert with one OK button wired to AlertDismissListener.
	 */
	public static Dialog createUnlimitedFreeDialog(Context context) {
		return new AlertDialog.Builder(context).setTitle("NOTICE").setMessage(R.string.dialog_unlimited_free_alert1)
				.setPositiveButton(android.R.string.ok, new AlertDismissListener()).create();
	}

	/**
	 * Case-sensitive substring test against five marker names: `/storage/extSdCard/DCIM` matches,
	 * `/storage/sdcard0` does not.
	 */
	private static boolean isExternalSdPath(String path) {
		String[] markers = { "_ExternalSD", "extSdCard", "MicroSD", "sdcard-ext", "external_sd" };
		for (String marker : markers) {
			if (path.indexOf(marker) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when Wi-Fi, mobile or WiMAX reports connected; a network that is still connecting does
	 * not count, unlike isWifiConnected. Any exception gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean available;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager == null) {
				available = false;
			} else {
				NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wimaxNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
				available = (wifiNetwork != null && wifiNetwork.isConnected())
						|| (mobileNetwork != null && mobileNetwork.isConnected())
						|| (wimaxNetwork != null && wimaxNetwork.isConnected());
			}
		} catch (Exception e) {
			e.printStackTrace();
			available = false;
		}
		return available;
	}

	/**
	 * Wi-Fi only, and counts connecting as well as connected.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected;
		if (connManager == null) {
			connected = false;
		} else {
			NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connected = wifiNetwork != null ? wifiNetwork.isConnectedOrConnecting() : false;
		}
		return connected;
	}

	/**
	 * Version name from the package info; "" if the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Version code as a string; "" if the package lookup fails.
	 */
	public static String getVersionCodeString(Context context) {
		String versionCode = "";
		try {
			versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Version code, or -1 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = -1;
		}
		return versionCode;
	}

	/**
	 * For the Google market, sends action 21 to the lock service and opens this app's store page.
	 * For the alternate market it calls launchSktCollab; any other market name does nothing.
	 */
	public static void openMarketPage(Context context) {
		if ("GOOGLE".equals(MarketConfig.marketName)) {
			sendLockServiceAction(context, true);
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.meltevel.gallerylock"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(intent);
		} else if ("SKT".equals(MarketConfig.marketName)) {
			launchSktCollab(context);
		}
	}

	/**
	 * Same as openMarketPage, except the store id is the running package name.
	 */
	public static void openMarketForPackage(Context context) {
		if ("GOOGLE".equals(MarketConfig.marketName)) {
			sendLockServiceAction(context, true);
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(intent);
		} else if ("SKT".equals(MarketConfig.marketName)) {
			launchSktCollab(context);
		}
	}

	/**
	 * Opens the store page whatever the market setting; packageName stays "" if the lookup fails.
	 */
	public static void openMarketSelf(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sendLockServiceAction(context, true);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * True if either lock package is installed; false only when both lookups fail.
	 */
	public static boolean isAppLockInstalled(Context context) {
		boolean installed = true;
		try {
			context.getPackageManager().getPackageInfo("com.meltevel.applock", 0);
		} catch (PackageManager.NameNotFoundException e) {
			try {
				context.getPackageManager().getPackageInfo("com.meltevel.applocklite", 0);
			} catch (PackageManager.NameNotFoundException e2) {
				installed = false;
			}
		}
		return installed;
	}

	/**
	 * True only when the process-manager package is installed.
	 */
	public static boolean isProcessManagerInstalled(Context context) {
		boolean installed = false;
		try {
			context.getPackageManager().getPackageInfo("com.meltevel.processmanager.gallerylock", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		return installed;
	}

	/**
	 * Applies setEnglishLocale only when `use_en_locale` is on.
	 */
	public static void applyEnglishLocaleIfSet(Context context) {
		if (new SettingsStore(context).prefs.getBoolean("use_en_locale", false)) {
			setEnglishLocale(context);
		}
	}

	/**
	 * Replaces the locale in the context's resource configuration with English and pushes it
	 * through updateConfiguration; errors are printed.
	 */
	public static void setEnglishLocale(Context context) {
		try {
			Configuration configuration = context.getResources().getConfiguration();
			configuration.locale = new Locale("en");
			context.getResources().updateConfiguration(configuration, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds " - Pro" to the activity title when dialEnabled is off; the context must be an
	 * Activity.
	 */
	public static void appendProTitle(Context context) {
		Activity activity = (Activity) context;
		if (!Constants.dialEnabled) {
			activity.setTitle(activity.getTitle() + " - Pro");
		}
	}

	/**
	 * Asks the media scanner to scan Constants.sdRoot, and also the primary external storage when
	 * that is a different path.
	 */
	public static void scanMediaFiles(Context context) {
		try {
			MediaScannerConnection.scanFile(context,
					!Environment.getExternalStorageDirectory().toString().equals(Constants.sdRoot)
							? new String[] { Environment.getExternalStorageDirectory().toString(), Constants.sdRoot }
							: new String[] { Constants.sdRoot },
					null, new EmptyScanCompletedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the lite app's store page on the Google market, or calls launchSktProductView for the
	 * alternate market.
	 */
	public static void openAppLockLiteMarket(Context context) {
		if ("GOOGLE".equals(MarketConfig.marketName)) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.meltevel.applocklite"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if ("SKT".equals(MarketConfig.marketName)) {
			launchSktProductView(context);
		}
	}

	/**
	 * Disables the MainActivity component without killing the app; while it stays disabled it
	 * cannot be launched.
	 */
	public static void hideLauncherIcon(Context context) {
		ComponentName name = new ComponentName(context.getPackageName(), MainActivity.class.getName());
		context.getPackageManager().setComponentEnabledSetting(name,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
}
