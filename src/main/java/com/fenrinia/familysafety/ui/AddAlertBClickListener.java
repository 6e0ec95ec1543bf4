package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the AddAlert help dialog.
 */
final class AddAlertBClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertBClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        addAlertActivity.showHelpDialog();
    }
}
