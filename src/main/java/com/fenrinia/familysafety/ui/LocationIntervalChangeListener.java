/*
 * Saves the location-acquire interval. A value in minutes is stored as seconds, and any
 * out-of-range number stores SettingsScreen's default instead.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class LocationIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsScreen screen;
    
    LocationIntervalChangeListener(SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Minutes (by default is seconds and we will convert)
        if (null!=newValue && !newValue.toString().equals("")) {
            // Text that is not a number makes parseInt throw NumberFormatException; a null or
            // empty value skips the update entirely.
            int value = Integer.parseInt(newValue.toString());
            // The accepted range is 2 to 10 minutes. For example, 5 is stored as "300", while 12
            // stores defaultLocationInterval.
            if (value >= 2 && value <= 10) {
                int savedLocationInterval = Integer.parseInt(newValue.toString()) * 60;
                screen.prefStore.put("locationAcquireInterval", String.valueOf(savedLocationInterval));
                screen.updatePreferenceSummary(preference);
            } else {
                screen.prefStore.put("locationAcquireInterval", SettingsScreen.defaultLocationInterval);
                screen.updatePreferenceSummary(preference);
            }

        }
        // Returning true accepts the change even when the default was stored in its place.
        return true;
    }
 
}
