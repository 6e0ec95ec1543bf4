package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Retry button of the call sync dialog; starts the call sync again.
 */
final class RetryCallSyncListener implements DialogInterface.OnClickListener {

	final CallHistorySyncErrorListener owner;
	RetryCallSyncListener(final CallHistorySyncErrorListener pOwner) {
		owner = pOwner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		owner.history.syncCalls();
	}
}
