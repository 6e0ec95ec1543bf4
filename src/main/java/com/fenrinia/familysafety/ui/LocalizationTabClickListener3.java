/*
 * Keeps the LocalizationScreen it was built with, and on every click passes the fixed index 3 to
 * that screen's selectTab, ignoring the clicked view.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Tab button that selects the screen's tab 3.
 */
final class LocalizationTabClickListener3 implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationTabClickListener3(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        this.screen.selectTab(3);
    }
}
