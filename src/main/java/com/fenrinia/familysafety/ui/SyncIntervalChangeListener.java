/*
 * Saves the sync interval. Minutes from 10 to 720 are stored as seconds, so 30 becomes "1800"; any
 * other number stores SettingsScreen.defaultSyncInterval.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class SyncIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsScreen screen;
    
    SyncIntervalChangeListener(SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Minutes (by default is seconds and we will convert)
        if (null != newValue && !newValue.toString().equals("")) {
            int value = Integer.parseInt(newValue.toString());
            if (value >= 10 && value <= 720) {
                screen.prefStore.put("syncInterval", String.valueOf(value * 60));
                screen.updatePreferenceSummary(preference);
            } else {
                screen.prefStore.put("syncInterval", SettingsScreen.defaultSyncInterval);
                screen.updatePreferenceSummary(preference);
            }

        }
        return true;
    }
 
}
