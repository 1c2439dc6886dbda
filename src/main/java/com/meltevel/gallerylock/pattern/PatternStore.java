package com.meltevel.gallerylock.pattern;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the lock pattern as the SHA-1 hash of its cells in the app's files dir
 * ("perfect_applock_gesture.key", the file the password reset deletes).
 */
public class PatternStore {
	private static final String TAG = "PatternStore";
	private static final String KEY_FILE = "perfect_applock_gesture.key";

	/** Set by the constructor; the static checks read it. */
	private static File keyFile;

	private byte[] savedHash;

	public PatternStore(ContentResolver resolver, Context context) {
		keyFile = context.getFileStreamPath(KEY_FILE);
		reload();
	}

	/**
	 * True when a pattern is saved.
	 */
	public static boolean hasSavedPattern() {
		return keyFile != null && keyFile.length() > 0;
	}

	public static boolean hasPattern() {
		return hasSavedPattern();
	}

	public static boolean isPatternSet() {
		return hasSavedPattern();
	}

	/**
	 * Reads the saved hash again, e.g. after the pattern was changed or reset.
	 */
	public void reload() {
		savedHash = null;
		if (!hasSavedPattern()) return;
		FileInputStream in = null;
		try {
			in = new FileInputStream(keyFile);
			byte[] buf = new byte[(int) keyFile.length()];
			int n = 0;
			while (n < buf.length) {
				int r = in.read(buf, n, buf.length - n);
				if (r < 0) break;
				n += r;
			}
			savedHash = n == buf.length ? buf : Arrays.copyOf(buf, n);
		} catch (IOException e) {
			Log.w(TAG, "Can't read " + keyFile, e);
		} finally {
			if (in != null) try { in.close(); } catch (IOException e) { }
		}
	}

	/**
	 * True when the pattern is the saved one.
	 */
	public boolean matches(List<PatternCell> pattern) {
		if (savedHash == null || pattern == null) return false;
		return Arrays.equals(savedHash, hash(pattern));
	}

	/**
	 * Saves the pattern (its hash) as the lock pattern.
	 */
	public void saveLockPattern(List<PatternCell> pattern) {
		byte[] h = hash(pattern);
		FileOutputStream out = null;
		File tmp = new File(keyFile.getPath() + ".tmp");
		try {
			out = new FileOutputStream(tmp);
			out.write(h);
			out.getFD().sync();
			out.close();
			out = null;
			if (!tmp.renameTo(keyFile)) throw new IOException("Can't rename " + tmp);
			savedHash = h;
		} catch (IOException e) {
			Log.w(TAG, "Can't write " + keyFile, e);
			tmp.delete();
		} finally {
			if (out != null) try { out.close(); } catch (IOException e) { }
		}
	}

	/**
	 * SHA-1 of the cells, one byte each (row * 3 + column).
	 */
	private static byte[] hash(List<PatternCell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			PatternCell cell = pattern.get(i);
			bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
