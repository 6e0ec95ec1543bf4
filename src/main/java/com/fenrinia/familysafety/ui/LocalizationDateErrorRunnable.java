package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;
import com.fenrinia.phoneLocator.R;

/**
 * Failure path of a day load: hides the map's loading, closes progress, then shows an error alert.
 */
final class LocalizationDateErrorRunnable implements Runnable {
    final LocalizationScreen screen;

    LocalizationDateErrorRunnable(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void run() {
        ZmCustomMapview.hideMapLoading();
        if (this.screen.progressDialog != null) {
            this.screen.progressDialog.dismiss();
        }
        // The day load ends before the alert is built, the same as on the success path.
        this.screen.endDayLoad();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.screen.context);
        builder.setMessage(R.string.no_error_getting_info_for_date);
        // The alert is kept on the screen so it can be reached later.
        this.screen.alertDialog = builder.create();
        this.screen.alertDialog.show();
    }
}
