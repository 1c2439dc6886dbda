/*
 * Rejects a whole edit whose source text contains an apostrophe by returning "" as its
 * replacement; otherwise it returns null, and the edit is kept.
 */
package com.meltevel.gallerylock.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NoApostropheInputFilter implements InputFilter {
	@Override
	public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest,
			final int dstart, final int dend) {
		// The whole source is checked, not just start to end, and the dots do not match line
		// breaks, so "a\n'" does not match.
		final Matcher matcher = Pattern.compile(".*'.*").matcher(source);
		final CharSequence returnCs;
		if (matcher.matches()) {
			returnCs = "";
		} else {
			returnCs = null;
		}
		return returnCs;
	}
}
