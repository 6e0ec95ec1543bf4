package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog first, then lets AddAlert continue its flow.
 */
final class AddAlertShowAnimationListener implements View.OnClickListener {

	final AddAlert alert;
	final Dialog dialog;
	AddAlertShowAnimationListener(final AddAlert pAlert, final Dialog pDialog) {
		alert = pAlert;
		dialog = pDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismissed before the animation starts, so the dialog is gone whatever showIntroAnimation
		// does.
		dialog.dismiss();
		alert.showIntroAnimation();
	}
}
