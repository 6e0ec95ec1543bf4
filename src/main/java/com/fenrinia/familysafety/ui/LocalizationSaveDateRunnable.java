package com.fenrinia.familysafety.ui;

import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;
import com.brarinix.fenrinia.api.util.CommonUtils;

import java.util.Calendar;

/**
 * Finishes a day load: records the date key and loads the cache for the selected device.
 */
final class LocalizationSaveDateRunnable implements Runnable {
    final LocalizationScreen screen;

    LocalizationSaveDateRunnable(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void run() {
        // Does nothing unless a load is still in progress.
        if (this.screen.loadingData) {
            ZmCustomMapview.hideMapLoading();
            if (this.screen.progressDialog != null) {
                this.screen.progressDialog.dismiss();
            }
            Calendar c = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH; 11 and 12
            // (HOUR_OF_DAY, MINUTE) go to the day's end, so the device's last reading of the day is
            // found and the cache window (a day either side of it) holds the whole day.
            c.set(1, this.screen.selectedYear);
            c.set(2, this.screen.selectedMonth);
            c.set(5, this.screen.selectedDay);
            c.set(11, 23);
            c.set(12, 59);
            // The parts are joined with dashes, e.g. year 2014, month 0, day 5 gives "2014-0-5", so
            // February 11 ("2014-1-11") and December 1 ("2014-11-1") differ.
            this.screen.dateKeys.add(new StringBuilder(String.valueOf(this.screen.selectedYear)).append('-').append(this.screen.selectedMonth).append('-').append(this.screen.selectedDay).toString());
            // With no device selected, the key is still recorded but nothing is loaded.
            if (this.screen.selectedDevice != null) {
                LocalizationScreen.needsRefresh = true;
                LocalizationScreen.locationCache.fetchLocation(this.screen.selectedDevice.getDeviceId(), CommonUtils.epochSecondsOf(c));
            }
            this.screen.endDayLoad();
        }
    }
}
