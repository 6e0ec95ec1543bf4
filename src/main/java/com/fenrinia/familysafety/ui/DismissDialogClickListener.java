package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when clicked; the AddAlert reference is stored but not used in onClick.
 */
final class DismissDialogClickListener implements View.OnClickListener
{
	final Dialog   dialog;
	final AddAlert alert;

	DismissDialogClickListener(final AddAlert alert, final Dialog dialog) {
		this.alert = alert;
		this.dialog = dialog;
	}

	public void onClick(final View v) {
		this.dialog.dismiss();
	}
}
