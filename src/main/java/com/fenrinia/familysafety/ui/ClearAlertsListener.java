package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Despite its name, this opens the add-alert screen.
 */
final class ClearAlertsListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		AlertsScreen.openAddAlert();
	}
}
