package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the upgrade screen, using the context held by the given Callback.
 */
final class UpgradeButtonListener implements View.OnClickListener
{
	final Callback callback;

	UpgradeButtonListener(final Callback callback) {
		this.callback = callback;
	}

	public void onClick(final View v) {
		// The Callback's context both builds the intent and starts the activity, so it must be
		// able to start activities.
		final Intent i = new Intent(this.callback.context, upgrade.class);
		this.callback.context.startActivity(i);
	}
}
