package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Yes of the clean dialog: drops the drawn alert and starts drawing again.
 */
final class AddAlertCleanConfirmListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertCleanConfirmListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddAlert.resetAlert();
    }
}
