/*
 * Receives the lock view's pattern events for PatternPasswordActivity. Starting or aborting a
 * stroke cancels the pending clearPatternTask, so it cannot wipe a new attempt. On completion,
 * patternHelper decides the outcome. A match resets the wrong-attempt count and either just
 * finishes (share action) or opens the folder screen first. A mismatch is encoded as digits,
 * reported to handleWrongPassword, shown as the wrong state and scheduled to clear.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.pattern.PatternCell;
import com.meltevel.gallerylock.pattern.PatternListener;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Checks the pattern drawn on the lock screen.
 *
 * A matching pattern unlocks; a wrong one is stored as a string of cell numbers
 * and the screen shows the wrong-pattern state.
 */
final class PatternInputListener implements PatternListener {
    final PatternPasswordActivity activity;

    PatternInputListener(PatternPasswordActivity patternpasswordactivity) {
        activity = patternpasswordactivity;
    }

    @Override
    public final void onPatternStart() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public final void onPatternComplete(List<PatternCell> list) {
        if (!activity.patternHelper.matches(list)) {
            String s = "";
            // k keeps its last value when a row is outside 0 to 2. Example: cells (0,0), (1,1),
            // (2,2) give 1+0, 4+1 and 7+2, so s is "159".
            int k = 0;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                PatternCell patterncell = (PatternCell) iterator.next();
                // Cell number 1-9: the row starts at 1, 4 or 7, plus the column
                if (patterncell.getRow() == 0) {
                    k = 1;
                } else
                if (patterncell.getRow() == 1) {
                    k = 4;
                } else
                if (patterncell.getRow() == 2) {
                    k = 7;
                }
                // The parentheses add the two ints before the sum is appended; without them, k and
                // the column would be appended as separate digits.
                s = s + (k + patterncell.getColumn());
            }

            GalleryLockUtils.handleWrongPassword(activity, "pattern", s, true);
            PatternPasswordActivity.applyStage(activity, UnlockState.NeedToUnlockWrong);
            PatternPasswordActivity.postClearPatternTask(activity);
        } else {
            activity.getIntent().getExtras();
            activity.settings.resetWrongPasswordCount();
            if (activity.action.equals(Constants.shareAction))
                activity.finish();
            else {
                GalleryLockUtils.startFolderActivity(activity.getApplicationContext());
                activity.finish();
            }
        }
    }

    @Override
    public final void onPatternAbort() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
    }
}
