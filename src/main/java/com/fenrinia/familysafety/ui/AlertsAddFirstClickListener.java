package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Opens the add-alert screen.
 */
final class AlertsAddFirstClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// The empty list's button; it opens the same screen as AlertsAddClickListener.
		AlertsScreen.openAddAlert();
	}
}
