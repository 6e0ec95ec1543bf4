/*
 * Starts the upgrade activity from the settings screen; returning false lets the preference's
 * default click handling run too.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class SettingsUpgradeClickListener implements Preference.OnPreferenceClickListener {
    
    final SettingsScreen screen;
    
    SettingsUpgradeClickListener(SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        Intent intent = new Intent(screen, upgrade.class);
        screen.startActivity(intent);
        return false;
    }
 
}
