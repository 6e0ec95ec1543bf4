package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Starts the upgrade screen through the stored context rather than the activity.
 */
final class CallHistoryUpgradeFromContextListener implements View.OnClickListener {

	final CallHistory history;
	CallHistoryUpgradeFromContextListener(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(history.context, upgrade.class);
		history.context.startActivity(intent);
	}
}
