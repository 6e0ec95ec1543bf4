/*
 * Keeps the LocalizationScreen it was built with, and on every click passes the fixed index 4 to
 * that screen's selectTab, ignoring the clicked view.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Tab button that selects the screen's tab 4.
 */
final class LocalizationTabClickListener4 implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationTabClickListener4(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        this.screen.selectTab(4);
    }
}
