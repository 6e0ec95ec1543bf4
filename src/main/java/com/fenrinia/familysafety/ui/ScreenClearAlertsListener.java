package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Despite its name, this opens the add-alert screen.
 */
final class ScreenClearAlertsListener implements View.OnClickListener {

	final AlertsScreen screen;
	ScreenClearAlertsListener(final AlertsScreen pScreen) {
		screen = pScreen;
	}
	
	@Override
	public final void onClick(View v) {
		AlertsScreen.openAddAlert();
	}
}
