/*
 * Dialog button handler that writes one flag through the SettingsStore passed at construction,
 * ignoring which button was pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

/**
 * Marks the multi-mode notice as never shown.
 */
final class RefreshSettingsListener implements DialogInterface.OnClickListener {
    final SettingsStore settings;

    RefreshSettingsListener(SettingsStore settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Does not dismiss the dialog itself.
        settings.setMultiModeNeverShown();
    }
}
