package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Tab button that passes index 2 to access$1500 on the screen.
 */
final class LocalizationTabClickListener2 implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationTabClickListener2(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        LocalizationScreen.access$1500(this.screen, 2);
    }
}
