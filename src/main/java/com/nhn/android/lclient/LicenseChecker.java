/*
 * Coordinates license checks between a remote license service and a native library kept as a file
 * in the app's files directory. The constructor waits for the service to report status 0 and sets
 * service to null if it never does, after which every public check returns 15206. updateSdk
 * downloads the library in Base64 chunks into that file, checkSdk sends the file's MD5 to the
 * service, and checkLicense loads the library through LicenseManagerJNI, runs its checkLicense
 * command and falls back to the service's answer. The native manager is created on demand and
 * released at the end of each checkLicense call.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class LicenseChecker {
	
	/**
	 * Holds the result of the native init command; it starts at 2 and any nonzero value makes
	 * checkLicense return 15202.
	 */
	private int initResult;
	/**
	 * MD5 hex of the library file, computed on the first checkSdk call that finds it null and
	 * reused afterwards.
	 */
	private String libHash;
	private LicenseManagerJNI licenseManager;

	private Context context;
	private ArmService service;
	/**
	 * Debug logging happens only when bit 0x10 is set; at 0 logDebug prints nothing.
	 */
	private static int logFlags = 0;

	public LicenseChecker(Context context, IBinder binder) {
		this.licenseManager = null;
		this.initResult = 2;
		this.libHash = null;
		this.context = context;
		this.service = ArmServiceStub.asInterface(binder);
		try {
			// wait until the service reports it is ready
			while (true) {
				if (this.service.getStatus() == 0)
					break;
				Thread.sleep(500L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A status that is still not 0 here means the wait ended early, and clearing service
			// makes the other methods report 15206.
			if (this.service.getStatus() == 0)
				return;
			this.service = null;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds filesDir + "/libarmik3.so"; updateSdk writes this path, checkSdk hashes it and
	 * checkLicense passes it to the native init.
	 */
	private static String getLibraryPath(Context context) {
		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder.append(context.getFilesDir().getAbsolutePath());
		pathBuilder.append("/");
		pathBuilder.append("libarmik3");
		pathBuilder.append(".so");

		return pathBuilder.toString();
	}
	
	public static void logDebug(String msg) {
		if ((logFlags & 0x10) != 0)
			Log.d("LICENSE_CLIENT", "" + msg);
	}
	
	/**
	 * Returns the app's versionCode as a decimal string, e.g. 42 becomes "42", or null if the
	 * package lookup fails.
	 */
	private String getVersionString() {
		String versionname = null;
		try {
			versionname = String
					.format("%d",
							context.getPackageManager()
									.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionname;
	}

	/**
	 * Sends the native release command, then drops the manager so the next checkLicense creates
	 * and initialises a new one.
	 */
	private void releaseLicense() {
		if (this.licenseManager == null)
			return;
		this.licenseManager.commandCode("release");
		this.licenseManager = null;
	}

	public final int checkSdk() throws RemoteException {
		logDebug(String.format("checkSDK"));

		if (this.service == null)
			return 15206;
		if ((this.libHash == null) && (this.libHash == null)) {
			// digestFile returns null for a missing, unreadable or empty file, which makes this
			// method return 15204.
			this.libHash = SecureStore.digestFile(getLibraryPath(this.context),
					"MD5");
			if (this.libHash == null)
				this.libHash = null;
		}
		if (this.libHash == null)
			return 15204;
		int reqResult = this.service.requestLicense(this.libHash);

		return reqResult;
	}

	public final int checkLicense(String regCode) {
		int result = 0;
		logDebug(String.format("checkLicense"));

		if (this.service == null) {
			result = 15206;
		} else {
			// Because releaseLicense runs on every path below, each call normally creates the
			// manager and runs init again.
			if (this.licenseManager == null) {
				this.licenseManager = new LicenseManagerJNI();
				this.initResult = this.licenseManager
						.commandCode(String.format("init %s",
								getLibraryPath(this.context)));
			}

			if (this.initResult != 0) {
				releaseLicense();
				result = 15202;
			} else {
				try {

					String dev_id = SecureStore.getValue(this.context,
							"AppCode");
					String apk_hash = SecureStore.digestFile(
							this.context.getPackageResourcePath(), "SHA-256");

					String apk_version = getVersionString();

					String sdk_version = this.licenseManager
							.command("getValue Version");
					logDebug(String.format("apk path : %s", new Object[] { this.context
									.getPackageResourcePath() }));
					logDebug(String.format("apkHash : %s", new Object[] { apk_hash }));

					// The six values are joined with commas in a fixed order; a null value is
					// written as "null".
					String req = String.format(
							"checkLicense %s,%s,%s,%s,%s,%s", new Object[] {
									dev_id, apk_hash, apk_version, sdk_version,
									regCode, this.context.getPackageName() });

					result = this.licenseManager.commandCode(req);

					// A nonzero native result is replaced by the service's answer to the same
					// request; a null or non-numeric answer throws and ends in the catch below.
					if (result != 0) {
						String licResult = this.service.queryLicense(req);
						logDebug(String.format("checkLicense : %s", new Object[] { licResult }));
						releaseLicense();
						result = Integer.valueOf(licResult).intValue();
					} else {
						releaseLicense();
					}
				} catch (Exception e) {
					e.printStackTrace();
					releaseLicense();
					result = 805306369;
				}
			}
		}
		return result;
	}

	public final int updateSdk() {
		logDebug(String.format("updateSDK"));
		if (this.service == null) {
			return 15206;
		}
		FileOutputStream outputStream;
		String response;
		byte[] bytearray;
		// 15203 stays the result when opening or writing the file, or a remote call, throws; any
		// chunks written before that remain in the file.
		int result = 15203;

		int index = 0;
		outputStream = null;
		try {
			// Opening the stream truncates any existing library file before the first chunk
			// arrives.
			outputStream = new FileOutputStream(
					getLibraryPath(this.context));
			// Fetches chunks 0, 1, 2 and so on, decodes each with NO_WRAP (flag 2) and appends it;
			// a null, empty or empty-decoding response ends the download with 0, except a null at
			// index 0, which gives 15203.
			while (true) {
				response = this.service.getResultMessage(index);
				if (response == null) {
					// nothing was received at all
					if (index == 0) {
						result = 15203;
						break;
					}
					result = 0;
					logDebug(String.format(
									"getSDK(%d) return is null",
									new Object[] { Integer.valueOf(index) }));
					break;
				}

				if (response.length() <= 0) {
					result = 0;
					break;
				}

				bytearray = Base64.decode(response, 2);
				if (bytearray == null) {
					result = 0;
					logDebug(String.format(
							"Base64.decode(getSDK(%d)) return is null",
							new Object[] { Integer.valueOf(index) }));
					break;
				} else if (bytearray.length <= 0) {

					result = 0;
					break;
				}

				outputStream.write(bytearray, 0, bytearray.length);
				index++;
			}
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (RemoteException re) {
			re.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		}

		return result;
	}

}
