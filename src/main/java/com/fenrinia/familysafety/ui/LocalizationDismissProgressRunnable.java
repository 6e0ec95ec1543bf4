package com.fenrinia.familysafety.ui;

import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;

/**
 * Refreshes the activity map only.
 */
final class LocalizationDismissProgressRunnable implements Runnable {
    final LocalizationScreen screen;

    LocalizationDismissProgressRunnable(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void run() {
        ZmCustomMapview.updateActivityMap();
    }
}
