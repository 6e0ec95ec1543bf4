/*
 * Whenever the checkbox changes, saves its state as the alwaysSkipAnimation flag in the AddAlert
 * screen's alertPrefs.
 */
package com.fenrinia.familysafety.ui;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class AddAlertAnimationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddAlert alert;
    final CheckBox checkBox;

    AddAlertAnimationCheckListener(AddAlert addAlert, CheckBox checkBox) {
        this.alert = addAlert;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.alert.alertPrefs.edit();
        // This reads the stored checkbox rather than the isChecked argument, and the two agree
        // when this listener is set on that same checkbox.
        if (this.checkBox.isChecked()) {
            editor.putBoolean("alwaysSkipAnimation", true);
        } else {
            editor.putBoolean("alwaysSkipAnimation", false);
        }
        // commit writes synchronously and returns only after the preference is stored.
        editor.commit();
    }
}
