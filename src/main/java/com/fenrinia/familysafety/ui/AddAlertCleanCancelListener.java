package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
final class AddAlertCleanCancelListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertCleanCancelListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The drawing stays as it is; the held activity is not used.
        dialog.dismiss();
    }
}
