package com.meltevel.gallerylock.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * encrypt and decrypt only delegate to CryptoHelper and do not use the static key or cipher.
 */
public final class TripleDesCipher {

	private static String algorithm = "DESede";
	private static Key secretKey = null;
	private static Cipher cipher = null;

	{
		try {
			secretKey = KeyGenerator.getInstance(algorithm).generateKey();
			cipher = Cipher.getInstance(algorithm);
		} catch (final Exception e) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(e);
		}
	}

	public static String encrypt(final String str) {
		return CryptoHelper.encrypt(str);
	}

	public static String decrypt(final String str) {
		return CryptoHelper.decrypt(str);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
