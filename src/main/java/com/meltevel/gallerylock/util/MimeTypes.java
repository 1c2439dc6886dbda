package com.meltevel.gallerylock.util;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a file extension (without the dot), from the platform's MimeTypeMap. An unknown
 * extension gives null.
 */
public final class MimeTypes {

	private static MimeTypes instance;

	public static synchronized MimeTypes getInstance() {
		if (instance == null) {
			instance = new MimeTypes();
		}
		return instance;
	}

	public final String getMimeType(final String extension) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}
}
