/*
 * Runs off the main thread and asks the location provider for the readings of the screen's
 * selected day.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class LocalizationLoadDataRunnable implements Runnable {
    final LocalizationScreen screen;

    LocalizationLoadDataRunnable(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // selectedMonth is zero-based, so the +1 passes a 1-based month; for example, January is 0
        // and goes out as 1.
        LocalizationScreen.locationProvider.fetchReadings(this.screen.selectedYear, this.screen.selectedMonth + 1, this.screen.selectedDay);
    }
}
