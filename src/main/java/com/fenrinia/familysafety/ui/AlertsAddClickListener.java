package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the add-alert screen.
 */
final class AlertsAddClickListener implements View.OnClickListener {

	final AlertsScreen screen;
	AlertsAddClickListener(final AlertsScreen pScreen) {
		screen = pScreen;
	}
	
	@Override
	public final void onClick(View v) {
		// Goes through the static context of the last created alerts page.
		AlertsScreen.openAddAlert();
	}
}
