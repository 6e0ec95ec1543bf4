package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Starts a new alert sync when the refresh control is tapped.
 */
final class RefreshOccurrencesListener implements View.OnClickListener {

	final AlertOccurrences occurrences;
	RefreshOccurrencesListener(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void onClick(View view) {
		occurrences.syncAlerts();
	}
}
