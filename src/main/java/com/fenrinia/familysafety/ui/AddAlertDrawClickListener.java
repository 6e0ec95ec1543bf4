package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Tapping starts drawing on the AddAlert map.
 */
final class AddAlertDrawClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertDrawClickListener(AddAlert addAlertActivity) { this.addAlertActivity = addAlertActivity; }

    @Override
    public final void onClick(View v) {
        // A static call: the drawing state lives on AddAlert, not on the held instance.
        AddAlert.startDrawing();
    }
}
