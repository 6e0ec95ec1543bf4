package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Shows a sync-problem dialog; Retry runs the alert sync again, Cancel only closes the dialog.
 */
final class SyncErrorListener implements View.OnClickListener {

	final AlertOccurrences occurrences;
	SyncErrorListener(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(occurrences.context);
	    builder.setMessage(R.string.problem_sync_msg);
	    builder.setPositiveButton(occurrences.getString(R.string.retry), new RetrySyncListener(this));
	    builder.setNegativeButton(occurrences.getString(R.string.cancel), new DismissSyncDialogListener(this));
	    builder.create().show();
	}
}
