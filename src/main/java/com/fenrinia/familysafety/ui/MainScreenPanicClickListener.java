package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Shows the panic dialog only if panic contacts exist.
 */
final class MainScreenPanicClickListener implements View.OnClickListener {
    final MainScreen screen;

    MainScreenPanicClickListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        // The contacts are read on every tap, so ones added since then bring up the panic dialog.
        if (this.screen.getPanicContacts().size() > 0) {
            this.screen.showPanicDialog();
        } else {
            this.screen.showNoContactDialog();
        }
    }
}
