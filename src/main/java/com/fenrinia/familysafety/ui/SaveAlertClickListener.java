package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Save button: an alert needs a title, a day and a device, else the message dialog says what is
 * missing. A saved alert is synced, and the alerts page shows it (AddAlert below is closed too).
 */
final class SaveAlertClickListener implements View.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    SaveAlertClickListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(View v) {
        // The checks run in order and stop at the first gap, so one message shows at a time; a
        // title of only blanks counts as missing.
        if (addAlertInfoActivity.titleInput.getText().toString().trim().length() == 0) {
            AddAlertInfo.showMessageDialog(addAlertInfoActivity, R.string.alert_title_missing);
            return;
        }
        if (addAlertInfoActivity.selectedDays.isEmpty()) {
            AddAlertInfo.showMessageDialog(addAlertInfoActivity, R.string.no_days_selected);
            return;
        }
        if (addAlertInfoActivity.selectedDeviceIds.isEmpty()) {
            AddAlertInfo.showMessageDialog(addAlertInfoActivity, R.string.no_device_selected);
            return;
        }
        // Saved before the sync starts, so the sync includes the new alert.
        addAlertInfoActivity.saveAlert();
        AlertsScreen.syncAlerts();

        Intent intent = new Intent(addAlertInfoActivity, MainScreen.class);
        intent.putExtra("page", 0);
        // CLEAR_TOP reuses a MainScreen already below and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        addAlertInfoActivity.startActivity(intent);
        addAlertInfoActivity.finish();
    }
}
