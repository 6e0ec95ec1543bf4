package com.fenrinia.familysafety.ui;

/**
 * Colour picker callbacks for AddAlert; a() is the cancel case and a(int) is the chosen-colour
 * case.
 */
final class AddAlertColorListener implements yuku.ambilwarna.h {
    final AddAlert alert;

    AddAlertColorListener(AddAlert addAlert) {
        this.alert = addAlert;
    }

    @Override
    public final void a() {
        AddAlert.colorButton.setSelected(false);
    }

    @Override
    public final void a(int color) {
        // The colour button is deselected whichever way the picker closes.
        AddAlert.colorButton.setSelected(false);
        AddAlert.alertColor = color;
        // Overlays are cleared before the route is redrawn in the new colour.
        this.alert.clearOverlays();
        AddAlert.access$1100();
        this.alert.addRouteOverlay();
        AddAlert.access$1300();
    }
}
