/*
 * Stores and reads strings in the "armstorage" preferences with both the entry name and the value
 * AES-encrypted under the device's ANDROID_ID, and computes file digests as hex text. getValue
 * finds an entry only when encrypting the name gives the same hex string putValue used as the
 * preference key, which needs the same ANDROID_ID. digestFile stands alone and is used by
 * LicenseChecker to hash the native library and the APK.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SecureStore {
	public static String getValue(Context context, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		String dev_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The encrypted name, not the plain one, is the preference key, so the same name maps to
		// the same entry only on the same device.
		String fdc_key = AesCipher.encrypt(dev_id, key);
		PrefsStore ps = new PrefsStore(context, "armstorage");
		String fdc_val = ps.loadString(fdc_key, "not found key");
		// The sentinel default marks a missing entry, which is returned as null instead of being
		// decrypted.
		return fdc_val.equals("not found key") ? null : AesCipher.decrypt(
				dev_id, fdc_val);
	}

	public static void putValue(Context context, String key, String value)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		PrefsStore ps = new PrefsStore(context, "armstorage");
		String dev_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String fdc_key = AesCipher.encrypt(dev_id, key);
		String fdc_val = AesCipher.encrypt(dev_id, value);
		ps.saveString(fdc_key, fdc_val);
	}

	/**
	 * Returns the digest as lowercase hex, two characters per byte, e.g. 0xAB becomes "ab", so MD5
	 * gives 32 characters and SHA-256 gives 64; it returns null when the algorithm is unavailable,
	 * the file can't be opened or read, or available() reports 0.
	 */
	public static String digestFile(String path, String algorithm) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		FileInputStream fileInputStream;
		fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(path);
			String ret;

			int len;
			// available() only sizes the buffer; the loop keeps reading until read returns 0 or
			// less, so later data still reaches the digest in buffer-sized pieces.
			len = fileInputStream.available();
			if (len != 0) {
				byte[] buffer = new byte[len];
				while (true) {
					int readsize = fileInputStream.read(buffer);
					if (readsize <= 0)
						break;
					md.update(buffer, 0, readsize);
				}
				byte[] digestresult = md.digest();
				int digestlen = digestresult.length;
				StringBuilder hexstring = new StringBuilder(digestlen << 1);
				for (int i = 0; i < digestlen; i++) {
					hexstring.append(Character.forDigit(
							(digestresult[i] & 0xf0) >> 4, 16));
					hexstring.append(Character.forDigit(digestresult[i] & 0xf,
							16));
				}
				ret = hexstring.toString();
			} else {
				// if file is empty. digest value is null.
				ret = null;
			}
			return ret;
		} catch (Exception e) {
			// The stream is nulled after closing so the finally block does not close it a second
			// time.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
				fileInputStream = null;
			}
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
			}
		}
		return null;
	}

}
