/*
 * Saves the panic cancel timeout text under uiPanicCancelTimeout and accepts the change.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicTimeoutChangeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsPanicScreen screen;
    
    PanicTimeoutChangeListener(SettingsPanicScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference,
            final Object newValue) {
        SettingsPanicScreen.prefStore.put("uiPanicCancelTimeout", newValue.toString());
        // The summary that is refreshed belongs to the screen's panicTimeoutPref field, not to the
        // preference argument.
        SettingsPanicScreen.updatePreferenceSummary(screen.panicTimeoutPref);
        return true;
    }

}
