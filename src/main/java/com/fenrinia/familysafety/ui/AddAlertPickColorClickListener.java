package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Colour button: marks it selected while the colour picker is open (the picker deselects it).
 */
final class AddAlertPickColorClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertPickColorClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        AddAlert.colorButton.setSelected(true);
        AddAlert.showColorPicker(addAlertActivity);
    }
}
