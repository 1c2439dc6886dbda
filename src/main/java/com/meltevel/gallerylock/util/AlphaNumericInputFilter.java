package com.meltevel.gallerylock.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AlphaNumericInputFilter implements InputFilter {
	@Override
	public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest,
			final int dstart, final int dend) {
		// Checks the whole source, not just start to end. It allows ASCII letters and digits,
		// Hangul consonant jamo and Hangul syllables up to U+D7A3.
		final Matcher matcher = Pattern.compile("^[a-zA-Z0-9\u3131-\u314e\uac00-\ud7a3]*$").matcher(source);
        final CharSequence returnCs;
        // Returning "" rejects the inserted text, and null keeps it unchanged.
        if (!matcher.matches()) {
            returnCs = "";
        } else {
            returnCs = null;
        }
        return returnCs;
	}
}
