/*
 * Stores the chosen map mode string under uiMainMapMode, refreshes the preference's summary and
 * accepts every change.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class MapModeChangeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsScreen screen;
    
    MapModeChangeListener(SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // String
        screen.prefStore.put("uiMainMapMode", newValue.toString());
        screen.updatePreferenceSummary(preference);
        return true;
    }
 
}
