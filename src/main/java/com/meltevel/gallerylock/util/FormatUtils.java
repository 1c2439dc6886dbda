/*
 * Static string helpers for dates, file sizes, path pieces and message templates. Each date method
 * builds a new SimpleDateFormat per call, in the default locale and time zone. The path helpers
 * split on the last '/' and '.', return "" for a null or empty path, and some fall back to the
 * whole path or "" when the split indexes fail.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class FormatUtils {

	public static String formatDateTime(final long lastModified) {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy. MM. dd. HH:mm");
		return simpleDateFormat.format(new Date(lastModified));
	}

	public static String getFormattedString(final Context context, final int id, final String... args) {
		final String msg = context.getResources().getString(id);
		return replaceArgs(msg, args);
	}

	public static String nullToEmpty(final String str) {
		String s;
		if (str == null) {
			s = "";
		} else {
			s = str;
		}
		return s;
	}

	public static String defaultIfNull(final String str, final String defaultStr) {
		String s;
		// The literal text "null" is treated the same as a null reference.
		if (str == null || "null".equals(str)) {
			s = defaultStr;
		} else {
			s = str;
		}
		return s;
	}

	public static String replaceArgs(final String str, final String... args) {
		String result = str;
		// Replaces from the highest index down so "@1" cannot eat the start of "@10": with ten
		// args, "@10" becomes args[9] before "@1" is replaced.
		for (int i = args.length; i >= 1; i--) {
			result = result.replace("@" + i, args[i - 1]);
		}
		return result;
	}

	public static String formatFileTimestamp(final long timestamp) {
		// The pattern has hour, minute, then SSS milliseconds, with no seconds field.
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmSSS");
		return simpleDateFormat.format(new Date(timestamp));
	}

	public static String getFileBaseName(final String path) {
		String baseName;
		if (path == null || "".equals(path)) {
			baseName = "";
		} else {
			try {
				// With no '.', lastIndexOf gives -1 and substring throws, so the catch returns the
				// whole path; the same happens for "a.b/c", where the start index 4 is past the
				// end index 1.
				baseName = path
						.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
			} catch (final Exception e) {
				baseName = path;
			}
		}
		return baseName;
	}

	public static String formatKoreanDateTime(final long lastModified) {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy년 MM월 dd일 HH:mm");
		return simpleDateFormat.format(new Date(lastModified));
	}

	public static String getParentPath(final String path) {
		String parentPath;
		if (path == null || "".equals(path)) {
			parentPath = "";
		} else {
			// A non-empty path with no '/' gives an end index of -1, and substring throws, since
			// there is no catch here.
			parentPath = path.substring(0, path.lastIndexOf("/"));
		}
		return parentPath;
	}

	public static String formatFileSize(final long size) {
		String unit;
		String value;
		final DecimalFormat formatter = new DecimalFormat("###,###,###,###.##");
		// Thresholds are powers of 1000 but divisors are powers of 1024: 1,500,000 bytes passes
		// the MB test and shows as 1,500,000 / 1,048,576 = "1.43 MB".
		if (size >= 1000 * 1000 * 1000) {
			unit = "GB";
			value = formatter.format(size / (1024f * 1024f * 1024f));
		} else if (size >= 1000 * 1000) {
			unit = "MB";
			value = formatter.format(size / (1024f * 1024f));
		} else if (size >= 1000) {
			unit = "KB";
			// KB drops the decimals: 1,500 bytes gives 1.46, which formats as "1 KB".
			formatter.applyPattern("###,###,###,###");
			value = formatter.format(size / (1024f));
		} else {
			unit = "Byte";
			value = String.valueOf(size);
		}
		return value + " " + unit;
	}

	public static String getFileName(final String path) {
		String name;
		if (path == null || "".equals(path)) {
			name = "";
		} else {
			// With no '/', lastIndexOf gives -1, so the start index is 0 and the whole path is
			// returned.
			name = path.substring(path.lastIndexOf("/") + 1, path.length());
		}
		return name;
	}

	public static String getBaseName(final String path) {
		String baseName;
		if (path == null || "".equals(path)) {
			baseName = "";
		} else {
			try {
				baseName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
			} catch (final Exception e) {
				baseName = path;
			}
		}
		return baseName;
	}

	public static String getFileExtension(final String path) {
		String ext;
		if (path == null || "".equals(path)) {
			ext = "";
		} else {
			try {
				// With no '.', the start index is 0, so the whole path comes back, not ""; the
				// catch is not reached for that case.
				ext = path.substring(path.lastIndexOf(".") + 1, path.length());
			} catch (final Exception e) {
				ext = "";
			}
		}
		return ext;
	}

	/**
	 * Left-pads with '0' to four characters: "7" becomes "0007". A string longer than four gives
	 * "", and a null str throws.
	 */
	public static String padToFourDigits(final String str) {
		String nameZero;
		int i;
		if (str.length() <= 4) {
			final int nameZeroLen = 4;
			final char[] nameZeroCharArr = new char[nameZeroLen];
			Arrays.fill(nameZeroCharArr, '0');
			final int srcEnd = 4 - str.length();
			final char[] nameString = str.toCharArray();
			// Copies the source into the last slots: for "ab", srcEnd is 2, so 'a' lands in slot 2
			// and 'b' in slot 3.
			for (i = srcEnd; i < nameZeroLen; i++) {
				nameZeroCharArr[i] = nameString[i - srcEnd];
			}
			nameZero = new String(nameZeroCharArr);
		} else {
			nameZero = "";
		}
		return nameZero;
	}
}
