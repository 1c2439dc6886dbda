/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as uppercase hex text. Both
 * directions turn the passphrase into a 128-bit key the same way, by seeding a SHA1PRNG generator
 * with its bytes and letting a KeyGenerator draw the key from it, so decrypt only succeeds with
 * the passphrase that encrypt used.
 */
package com.nhn.android.lclient;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher {
	public static String encrypt(String key, String value)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// getBytes uses the platform default charset, so the key and plaintext bytes depend on it
		// on both sides.
		byte[] rawKey = deriveKey(key.getBytes());
		byte[] result = value.getBytes();

		SecretKeySpec sks = new SecretKeySpec(rawKey, "AES");
		// The bare "AES" transformation leaves mode and padding to the provider's defaults;
		// decrypt asks for the same string so the two match.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, sks);
		byte[] resultArr = cipher.doFinal(result);

		return toHex(resultArr);
	}

	private static byte[] deriveKey(final byte[] seed)
			throws NoSuchAlgorithmException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	public static String decrypt(String key, String enc)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] rawKey = deriveKey(key.getBytes());
		// Each pair of hex digits becomes one byte, e.g. "FF" parses to 255 and byteValue gives
		// -1; a trailing odd character is ignored and a non-hex pair throws NumberFormatException.
		byte[] result = new byte[enc.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = Integer.valueOf(
					enc.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		SecretKeySpec sks = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, sks);
		byte[] decrypted = cipher.doFinal(result);
		return new String(decrypted);
	}

	/**
	 * Writes two hex digits per byte, high nibble first; for byte -1, (-1 >> 4) & 0x0f and -1 &
	 * 0x0f are both 15, giving "FF"; null gives "".
	 */
	private static String toHex(byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				int number = buf[i];
				String hex = "0123456789ABCDEF";
				result.append(hex.charAt((number >> 4) & 0x0f)).append(
						hex.charAt(number & 0x0f));
			}
			return result.toString();
		} else
			return "";
	}
}
