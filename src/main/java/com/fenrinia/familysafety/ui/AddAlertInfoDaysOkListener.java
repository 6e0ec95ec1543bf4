package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Refreshes the days summary when the dialog is confirmed.
 */
final class AddAlertInfoDaysOkListener implements DialogInterface.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    AddAlertInfoDaysOkListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only confirming updates the summary; dismissing the dialog leaves the old text.
        addAlertInfoActivity.updateDaysSummary();
    }
}
