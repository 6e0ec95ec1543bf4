package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the alert info screen.
 */
final class AddAlertOpenInfoClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertOpenInfoClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        // The same step the yes button of the save dialog takes.
        AddAlert.openAlertInfo();
    }
}
