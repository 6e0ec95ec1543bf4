package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the AddAlert help dialog.
 */
final class AddAlertHelpClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertHelpClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        // An instance call, so the dialog belongs to the held activity.
        addAlertActivity.showHelpDialog();
    }
}
