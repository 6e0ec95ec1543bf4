package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Starts a new call sync when the refresh control is tapped.
 */
final class RefreshCallHistoryListener implements View.OnClickListener {

	final CallHistory history;
	RefreshCallHistoryListener(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void onClick(View v) {
		history.syncCalls();
	}
}
