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
            // The time goes to the day's end, so the device's last reading of the day is
            // found and the cache window (a day either side of it) holds the whole day.
            c.set(Calendar.YEAR, this.screen.selectedYear);
            c.set(Calendar.MONTH, this.screen.selectedMonth);
            c.set(Calendar.DAY_OF_MONTH, this.screen.selectedDay);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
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
