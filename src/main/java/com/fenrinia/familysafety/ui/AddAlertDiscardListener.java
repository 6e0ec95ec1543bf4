package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * No of the "save changes?" dialog: leaves the screen and drops the drawing.
 */
final class AddAlertDiscardListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertDiscardListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finishes without storing anything of the drawing.
        addAlertActivity.finish();
    }
}
