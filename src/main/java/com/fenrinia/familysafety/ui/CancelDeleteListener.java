package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * No button of the delete dialog; closes it without changing anything.
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {

	final AlertsAdapter adapter;
	CancelDeleteListener(final AlertsAdapter pAdapter) {
		adapter = pAdapter;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
