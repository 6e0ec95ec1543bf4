package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Starts the upgrade screen using the occurrences activity itself to launch it.
 */
final class UpgradeClickListener implements View.OnClickListener {

	final AlertOccurrences occurrences;
	UpgradeClickListener(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(occurrences.context, upgrade.class);
		occurrences.startActivity(intent);
	}
}
