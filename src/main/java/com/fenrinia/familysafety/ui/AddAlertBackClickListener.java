package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Asks the AddAlert activity to confirm before leaving.
 */
final class AddAlertBackClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertBackClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        // Leaving is left to confirmExit; this listener never finishes the activity.
        addAlertActivity.confirmExit();
    }
}
