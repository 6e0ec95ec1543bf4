package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class UpgradeClickListener3 implements Preference.OnPreferenceClickListener {
    
    final SettingsScreen screen;
    
    UpgradeClickListener3(SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        Intent intent3 = new Intent(screen, upgrade.class);
        screen.startActivity(intent3);
        return false;
    }
 
}
