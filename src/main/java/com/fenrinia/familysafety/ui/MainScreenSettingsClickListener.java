/*
 * Opens the panic settings screen, using the main screen as both the intent context and the
 * launcher, then dismisses the dialog.
 */
package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class MainScreenSettingsClickListener implements View.OnClickListener {
    final MainScreen screen;
    final Dialog dialog;

    MainScreenSettingsClickListener(MainScreen mainScreen, Dialog dialog) {
        this.screen = mainScreen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.screen.startActivity(new Intent(this.screen, SettingsPanicScreen.class));
        // Dismissing after startActivity is fine because startActivity only queues the launch.
        this.dialog.dismiss();
    }
}
