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
        Toast.makeText(this.screen.context, this.screen.context.getString(R.string.no_local_data), Toast.LENGTH_LONG).show();
    }
}
