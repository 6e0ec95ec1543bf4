package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Shows the sync-problem dialog; Retry syncs the still pending message again, Cancel only closes
 * the dialog.
 */
final class RetryDialogClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final FamilyMessengerScreen screen;
	RetryDialogClickListener(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(FamilyMessengerScreen.context);
		builder.setMessage(R.string.problem_sync_msg);
		// This object is also the Retry listener; Cancel's null listener only closes the dialog.
		builder.setPositiveButton(FamilyMessengerScreen.context.getString(R.string.retry), this);
		builder.setNegativeButton(FamilyMessengerScreen.context.getString(R.string.cancel), null);
		builder.create().show();
	}

	// Retry button of the dialog.
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Progress first, then the same worker start as the send button; nothing new is stored, so
		// the sync posts what is still pending and fetches new messages.
		FamilyMessengerScreen.showSyncProgress();
		screen.startPrepareTask();
	}
}
