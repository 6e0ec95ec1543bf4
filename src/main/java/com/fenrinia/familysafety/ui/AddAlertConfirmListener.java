package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Yes of the "save changes?" dialog: an alert is saved through AddAlertInfo, so it opens there.
 */
final class AddAlertConfirmListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertConfirmListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A static call: nothing is saved here, and the held activity is not used.
        AddAlert.openAlertInfo();
    }
}
