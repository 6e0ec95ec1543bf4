package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

/**
 * A day's box in the days dialog: its tag ("sun".."sat") joins or leaves the selection, at most
 * once.
 */
final class DayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddAlertInfo addAlertInfoActivity;

    DayCheckListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object day = buttonView.getTag();
        if (isChecked) {
            // The contains check keeps each tag once, so the single remove on uncheck takes it
            // fully out. Tags compare by equals.
            if (!addAlertInfoActivity.selectedDays.contains(day)) {
                addAlertInfoActivity.selectedDays.add(day);
            }
        } else {
            addAlertInfoActivity.selectedDays.remove(day);
        }
    }
}
