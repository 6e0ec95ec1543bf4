package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Starts the upgrade screen through the stored context rather than through the activity.
 */
final class UpgradeFromContextListener implements View.OnClickListener {

	final AlertOccurrences occurrences;
	UpgradeFromContextListener(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(occurrences.context, upgrade.class);
		occurrences.context.startActivity(intent);
	}
}
