/*
 * Opens SettingsPanicScreen when its preference is clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class OpenPanicSettingsListener implements Preference.OnPreferenceClickListener {
    
    final SettingsScreen screen;
    
    OpenPanicSettingsListener(SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Open the panic settings page
        Intent intent = new Intent(SettingsScreen.appContext, SettingsPanicScreen.class);
        screen.startActivity(intent);
        // Returning false marks the click as unhandled, so the preference's default click handling
        // also runs.
        return false;
    }

}
