/*
 * A click listener that does nothing; returning false leaves the click to the preference's default
 * handling.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicClickListener implements Preference.OnPreferenceClickListener {
    
    final SettingsPanicScreen screen;
    
    PanicClickListener(SettingsPanicScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        return false;
    }
    

}
