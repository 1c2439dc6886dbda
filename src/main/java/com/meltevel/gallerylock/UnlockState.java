package com.meltevel.gallerylock;

/**
 * States of the pattern unlock screen.
 */
enum UnlockState {
    // The user needs to draw the pattern.
    NeedToUnlock,
    // The drawn pattern was wrong.
    NeedToUnlockWrong,
    // The user is locked out of pattern input.
    LockedOut
}
