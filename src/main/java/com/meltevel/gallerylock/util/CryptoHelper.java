package com.meltevel.gallerylock.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;

/**
 * Hidden literals pass through decode and transform unchanged. encrypt and decrypt keep stored
 * values in Base64 (the form of the stored defaults, e.g. "MzEyNDA=").
 */
public final class CryptoHelper {

	public static String decode(final String str) {
		return str;
	}

	public static String transform(final String str) {
		return str;
	}

	public static String encrypt(final String str) {
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	public static String decrypt(final String str) {
		return new String(Base64.decode(str, Base64.NO_WRAP));
	}

	public static String resolvePath(final String path) throws IOException {
		return new File(path).getCanonicalPath();
	}

}
