/*
 * Bridges to the native LicenseManager library, which is loaded once when the class is
 * initialized. commandCode sends a request string through command and parses the returned text as
 * an integer result code. If the text cannot be parsed, it falls back to RESULT_FAIL.
 */
package com.nhn.android.lclient;

/**
 * <pre>
 * ======================================================
 * LicenseManagerJNI.java
 * ======================================================
 * JNI처리를 구현하고 있는 클래스
 * ======================================================
 * </pre>
 */
/* package */ class LicenseManagerJNI {

	public native String command(String request);

	static {
		System.loadLibrary("LicenseManager");
	}

	public final int commandCode(String request) {

		int ret = Constants.RESULT_FAIL;
		String result = command(request);

		try {
			// Example: "15201" gives 15201, while null or "abc" throws NumberFormatException and
			// yields RESULT_FAIL (2).
			ret = Integer.valueOf(result);
		} catch (Exception e) {
			e.printStackTrace();
			ret = Constants.RESULT_FAIL;
		}

		return ret;
	}
}
