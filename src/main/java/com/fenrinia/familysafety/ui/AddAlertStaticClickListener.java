package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the alert info screen.
 */
final class AddAlertStaticClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertStaticClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        AddAlert.openAlertInfo();
    }
}
