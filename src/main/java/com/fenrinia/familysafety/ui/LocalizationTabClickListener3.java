package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Tab button that passes index 3 to access$1500 on the screen.
 */
final class LocalizationTabClickListener3 implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationTabClickListener3(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        LocalizationScreen.access$1500(this.screen, 3);
    }
}
