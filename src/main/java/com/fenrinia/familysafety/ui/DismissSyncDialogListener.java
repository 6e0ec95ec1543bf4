package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the sync-problem dialog; closes it without retrying.
 */
final class DismissSyncDialogListener implements DialogInterface.OnClickListener {

	final SyncErrorListener owner;
	DismissSyncDialogListener(final SyncErrorListener pOwner) {
		owner = pOwner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
