package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.phoneLocator.R;

/**
 * Replaces the progress dialog with the callback success message.
 */
final class SuccessDialogRunnable implements Runnable
{
	final Callback callback;

	SuccessDialogRunnable(final Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The check covers the case where no progress dialog was ever created.
		if (this.callback.progressDialog != null) {
			this.callback.progressDialog.dismiss();
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.context);
		builder.setMessage(R.string.callback_ok_message);
		this.callback.alertDialog = builder.create();
		this.callback.alertDialog.show();
	}
}
