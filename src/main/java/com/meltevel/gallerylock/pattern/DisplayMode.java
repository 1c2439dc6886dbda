package com.meltevel.gallerylock.pattern;

/**
 * How LockPatternView colours the drawn pattern.
 */
public enum DisplayMode {
	/** The pattern being drawn, or an accepted one. */
	Correct,
	/** A rejected pattern; shown even when the path is hidden. */
	Wrong
}
