package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the paid screen for the main screen, closing the upgrade screens above it.
 */
final class ContinueCheckoutClickListener implements View.OnClickListener {
    final GoogleCheckoutPaidScreen screen;

    ContinueCheckoutClickListener(GoogleCheckoutPaidScreen screen) { this.screen = screen; }

    @Override
    public final void onClick(View view) {
        Intent main = new Intent(screen, MainScreen.class);
        // CLEAR_TOP finishes the screens above an existing MainScreen instead of stacking a new
        // one on top.
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen.startActivity(main);
        screen.finish();
    }
}
