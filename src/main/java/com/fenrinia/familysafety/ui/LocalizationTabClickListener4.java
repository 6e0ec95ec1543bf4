package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Tab button that passes index 4 to access$1500 on the screen.
 */
final class LocalizationTabClickListener4 implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationTabClickListener4(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        LocalizationScreen.access$1500(this.screen, 4);
    }
}
