package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Colour button: marks it selected while the colour picker is open (the picker deselects it).
 */
final class AddAlertSelectListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertSelectListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        // Marked before the picker shows, so the button looks pressed for as long as the picker is
        // open.
        AddAlert.colorButton.setSelected(true);
        AddAlert.showColorPicker(addAlertActivity);
    }
}
