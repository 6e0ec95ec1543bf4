package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Saves the alert only when a route was found; otherwise it runs access$700.
 */
final class AddAlertSaveClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertSaveClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        if (AddAlert.routeFound) {
            AddAlert.showCleanDialog(addAlertActivity);
        } else {
            AddAlert.resetAlert();
        }
    }
}
