package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that runs AddAlert.resetAlert and ignores which button was pressed.
 */
final class AlertConfirmListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    AlertConfirmListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddAlert.resetAlert();
    }
}
