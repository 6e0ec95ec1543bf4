package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the settings.
 */
final class MainScreenClickListener implements View.OnClickListener {
    final MainScreen screen;

    MainScreenClickListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.openSettings();
    }
}
