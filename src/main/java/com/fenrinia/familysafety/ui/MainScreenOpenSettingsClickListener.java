package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the settings.
 */
final class MainScreenOpenSettingsClickListener implements View.OnClickListener {
    final MainScreen screen;

    MainScreenOpenSettingsClickListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards the tap; the screen decides how the settings open.
        this.screen.openSettings();
    }
}
