/*
 * On a tap, moves the screen's time forward one day (86400 = 24 × 60 × 60 seconds) through
 * moveTimeBy, then calls syncTimeFromMarker.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class LocalizationNextDayClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationNextDayClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        this.screen.moveTimeBy(86400);
        this.screen.syncTimeFromMarker();
    }
}
