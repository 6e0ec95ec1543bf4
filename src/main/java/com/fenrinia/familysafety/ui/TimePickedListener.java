package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * OK of the time dialog: keeps the picked time in the "HHhMM" form (e.g. "07h05") in startTime or
 * endTime, as the field says, and shows it on the summary.
 */
final class TimePickedListener implements DialogInterface.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;
    final TimePicker timePicker;
    final String timeField;

    TimePickedListener(AddAlertInfo addAlertInfoActivity, TimePicker timePicker, String timeField) {
        this.addAlertInfoActivity = addAlertInfoActivity;
        this.timePicker = timePicker;
        this.timeField = timeField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Two digits each, hours 0 to 23: 7:05 gives "07h05", 23:30 gives "23h30".
        String time = String.format("%02dh%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        // Any field name but "endTime" sets startTime.
        if (timeField.equals("endTime")) {
            addAlertInfoActivity.endTime = time;
        } else {
            addAlertInfoActivity.startTime = time;
        }
        addAlertInfoActivity.resetTime(timeField);
    }
}
