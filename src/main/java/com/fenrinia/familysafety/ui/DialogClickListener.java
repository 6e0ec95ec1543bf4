package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Holds a dialog and an enabled flag; its onClick does nothing.
 */
class DialogClickListener implements View.OnClickListener
{
	private boolean enabled;
	private final Dialog dialog;

	public DialogClickListener(final Dialog dialog)
	{
		this.enabled = true;
		this.dialog = dialog;
	}

	public void onClick(final View v) {
	}
}
