package com.meltevel.gallerylock.pattern;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Other name of PatternStore, used by the settings and lock screens.
 */
public class PatternChecker extends PatternStore {
	public PatternChecker(ContentResolver resolver, Context context) {
		super(resolver, context);
	}
}
