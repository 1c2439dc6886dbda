package com.meltevel.gallerylock.pattern;

import java.util.List;

/**
 * Receives the pattern drawn on a LockPatternView.
 */
public interface OnPatternListener {
	/** The first cell of a new pattern was touched. */
	void onPatternStart();

	/** The finger was lifted; the list holds the chosen cells in order. */
	void onPatternComplete(List<PatternCell> pattern);

	/** The drawing was cancelled before it was complete. */
	void onPatternAbort();
}
