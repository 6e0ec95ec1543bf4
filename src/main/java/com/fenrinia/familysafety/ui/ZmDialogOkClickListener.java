package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * OK closes the notice.
 */
final class ZmDialogOkClickListener implements View.OnClickListener {
	final ZmDialogActivity activity;

	ZmDialogOkClickListener(ZmDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Finishing the activity is all OK does; no result is set for a caller.
		activity.finish();
	}
}
