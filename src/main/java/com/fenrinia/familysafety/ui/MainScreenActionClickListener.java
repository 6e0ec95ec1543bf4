package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Shows the panic dialog only if panic contacts exist.
 */
final class MainScreenActionClickListener implements View.OnClickListener {
    final MainScreen screen;

    MainScreenActionClickListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        if (this.screen.getPanicContacts().size() > 0) {
            this.screen.showPanicDialog();
        } else {
            this.screen.showNoContactDialog();
        }
    }
}
