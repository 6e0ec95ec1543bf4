package com.fenrinia.familysafety.ui;

import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;

/**
 * The location cache's finish callback: hides the map's loading overlay and draws the day from the
 * filled cache.
 */
final class LocalizationDismissProgressRunnable implements Runnable {
    final LocalizationScreen screen;

    LocalizationDismissProgressRunnable(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void run() {
        ZmCustomMapview.hideMapLoading();
        this.screen.drawDay();
    }
}
