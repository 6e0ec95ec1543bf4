package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import com.fenrinia.familysafety.base.UserRegistrar;

import java.util.Calendar;

/**
 * Confirms the date chosen in the picker and either requests that day's data or shows the screen's
 * premium-needed dialog.
 */
final class DatePickerConfirmListener implements View.OnClickListener {
    final LocalizationScreen screen;
    final DatePicker datePicker;
    final Dialog dialog;

    DatePickerConfirmListener(LocalizationScreen localizationScreen, DatePicker datePicker, Dialog dialog) {
        this.screen = localizationScreen;
        this.datePicker = datePicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The selection is stored on the screen before the premium check, so it is kept even when
        // the request is refused.
        this.screen.selectedDay = this.datePicker.getDayOfMonth();
        // DatePicker months are zero-based (January is 0), and the same convention is kept in
        // selectedMonth.
        this.screen.selectedMonth = this.datePicker.getMonth();
        this.screen.selectedYear = this.datePicker.getYear();
        if (UserRegistrar.isPremiumActive()) {
            this.dialog.dismiss();
            this.screen.requestDayData();
            return;
        }
        // Without premium only the current day can be requested
        Calendar c = Calendar.getInstance();
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH (also zero-based) and YEAR, so the
        // comparison matches the picker's values directly.
        if (c.get(5) == this.screen.selectedDay && c.get(2) == this.screen.selectedMonth && c.get(1) == this.screen.selectedYear) {
            this.dialog.dismiss();
            this.screen.requestDayData();
            return;
        }
        // Any non-today date without premium ends here, and the dialog is left open.
        this.screen.showPremiumDialog();
    }
}
