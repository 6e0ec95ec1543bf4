package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Retry button of the sync-problem dialog; starts the alert sync again.
 */
final class RetrySyncListener implements DialogInterface.OnClickListener {

	final SyncErrorListener owner;
	RetrySyncListener(final SyncErrorListener pOwner) {
		owner = pOwner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		owner.occurrences.syncAlerts();
	}
}
