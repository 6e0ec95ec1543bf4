package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.phoneLocator.R;

/**
 * Replaces the progress dialog with the callback error message.
 */
final class ErrorDialogRunnable implements Runnable
{
	final Callback callback;

	ErrorDialogRunnable(final Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The progress dialog is null if no request was started from this screen.
		if (this.callback.progressDialog != null) {
			this.callback.progressDialog.dismiss();
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.context);
		builder.setMessage(R.string.callback_error);
		// The new dialog replaces any earlier reference kept on the Callback.
		this.callback.alertDialog = builder.create();
		this.callback.alertDialog.show();
	}
}
