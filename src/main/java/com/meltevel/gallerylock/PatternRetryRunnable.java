package com.meltevel.gallerylock;

/**
 * Clears the pattern drawn on the lock view.
 */
final class PatternRetryRunnable implements Runnable {
    final PatternPasswordActivity activity;

    PatternRetryRunnable(PatternPasswordActivity patternpasswordactivity) {
        activity = patternpasswordactivity;
    }

    @Override
    public final void run() {
        // Touches the view, so it has to run on the UI thread.
        activity.lockPatternView.clearPattern();
    }
}
