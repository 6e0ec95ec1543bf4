package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Clean button: asks before dropping a closed path; a path still being drawn is dropped at once.
 */
final class AddAlertCleanClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertCleanClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        // AddAlert's static state decides which way to go; the activity is only needed to anchor
        // the dialog.
        if (AddAlert.routeFound) {
            AddAlert.showCleanDialog(addAlertActivity);
        } else {
            AddAlert.resetAlert();
        }
    }
}
