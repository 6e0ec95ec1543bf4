package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Button handler that deliberately does nothing, leaving only the dialog's default close.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    NoOpDialogListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
