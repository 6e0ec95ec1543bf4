/*
 * Saves the panic message under uiPanicMessage, then refreshes the changed preference's summary
 * through SettingsPanicScreen's static helper. Every change is accepted.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicMessageChangeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsPanicScreen screen;
    
    PanicMessageChangeListener(SettingsPanicScreen screen) {
        this.screen= screen;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference,
            final Object newValue) {
        // String
        SettingsPanicScreen.prefStore.put("uiPanicMessage", newValue.toString());
        SettingsPanicScreen.updatePreferenceSummary(preference);
        return true;
    }

}
