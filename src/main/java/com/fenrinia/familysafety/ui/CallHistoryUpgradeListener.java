package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Starts the upgrade screen using the call history activity itself to launch it.
 */
final class CallHistoryUpgradeListener implements View.OnClickListener {

	final CallHistory history;
	CallHistoryUpgradeListener(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(history.context, upgrade.class);
		history.startActivity(intent);
	}
}
