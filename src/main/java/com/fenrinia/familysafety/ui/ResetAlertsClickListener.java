package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.alert.AlertStoreFactory;

/**
 * Resets the alert store for this context.
 */
final class ResetAlertsClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	ResetAlertsClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// Acts at once with no confirmation; a new alert store is created per click.
		AlertStoreFactory.create(this.listeners.context).reset();
	}
}
