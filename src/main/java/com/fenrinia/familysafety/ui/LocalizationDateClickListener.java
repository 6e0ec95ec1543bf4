package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * The date bar opens the date picker.
 */
final class LocalizationDateClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationDateClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        // The picker opens on the selected day; its confirm button loads the chosen one.
        this.screen.showDatePicker();
    }
}
