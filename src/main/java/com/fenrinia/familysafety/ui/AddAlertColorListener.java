package com.fenrinia.familysafety.ui;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour picker callbacks for AddAlert; onCancel is the cancel case and onOk is the chosen-colour
 * case.
 */
final class AddAlertColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final AddAlert alert;

    AddAlertColorListener(AddAlert addAlert) {
        this.alert = addAlert;
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
        AddAlert.colorButton.setSelected(false);
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        // The colour button is deselected whichever way the picker closes.
        AddAlert.colorButton.setSelected(false);
        AddAlert.alertColor = color;
        // Overlays are cleared before the route is redrawn in the new colour.
        this.alert.clearOverlays();
        AddAlert.redrawAlertOverlays();
        this.alert.addRouteOverlay();
        AddAlert.markChanged();
    }
}
