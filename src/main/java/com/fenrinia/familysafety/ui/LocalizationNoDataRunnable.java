package com.fenrinia.familysafety.ui;

import android.widget.Toast;

import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;
import com.fenrinia.phoneLocator.R;

/**
 * Hides the map's loading overlay and tells the user that no location data exists.
 */
final class LocalizationNoDataRunnable implements Runnable {
    final LocalizationScreen screen;

    LocalizationNoDataRunnable(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void run() {
        ZmCustomMapview.hideMapLoading();
        // A Toast duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.screen.context, this.screen.context.getString(R.string.no_local_data), 1).show();
    }
}
