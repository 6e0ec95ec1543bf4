/*
 * On a tap, moves the screen's timeline to the cached location's time, or to the screen's current
 * time when nothing is cached.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class LocalizationDeviceClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationDeviceClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View view) {
        // currentTime is only the fallback, and a non-null cachedLocation overrides it.
        int time = LocalizationScreen.currentTime;
        if (LocalizationScreen.cachedLocation != null) {
            time = LocalizationScreen.cachedLocation.time;
        }
        this.screen.moveToTime(time);
    }
}
