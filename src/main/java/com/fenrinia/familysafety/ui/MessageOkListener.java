package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * OK of the message dialog; the user stays on the form to correct it.
 */
final class MessageOkListener implements DialogInterface.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    MessageOkListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; nothing is saved and the activity stays open with the fields as
        // typed.
        dialog.dismiss();
    }
}
