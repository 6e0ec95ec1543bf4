/*
 * Whichever dialog button is pressed, the value of which is ignored and LocalizationScreen's
 * static applyMapMode runs.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class MainScreenLocalizationDialogListener implements DialogInterface.OnClickListener {
    final MainScreen screen;

    MainScreenLocalizationDialogListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocalizationScreen.applyMapMode();
    }
}
