package com.meltevel.gallerylock.pattern;

/**
 * Other name of OnPatternListener, used by the lock screen's listener.
 */
public interface PatternListener extends OnPatternListener {
}
