/*
 * Stores panicIncludeLocation as the text "true" or "false" from the new value.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicLocationChangeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsPanicScreen screen;
    
    PanicLocationChangeListener(SettingsPanicScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Boolean
        if (newValue.toString().equals("true")) {
            SettingsPanicScreen.prefStore.put("panicIncludeLocation", "true");
        } else {
            SettingsPanicScreen.prefStore.put("panicIncludeLocation", "false");
        }
        return true;
    }
 
}
