package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the call sync dialog; closes it without retrying.
 */
final class DismissCallSyncDialogListener implements DialogInterface.OnClickListener {

	final CallHistorySyncErrorListener owner;
	DismissCallSyncDialogListener(final CallHistorySyncErrorListener pOwner) {
		owner = pOwner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
