package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Shows a sync-problem dialog; Retry runs the call sync again, Cancel only closes the dialog.
 */
final class CallHistorySyncErrorListener implements View.OnClickListener {

	final CallHistory history;
	CallHistorySyncErrorListener(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(history.context);
	    builder.setMessage(R.string.problem_sync_msg);
	    builder.setPositiveButton(history.getString(R.string.retry), new RetryCallSyncListener(this));
	    builder.setNegativeButton(history.getString(R.string.cancel), new DismissCallSyncDialogListener(this));
	    builder.create().show();
	}
}
