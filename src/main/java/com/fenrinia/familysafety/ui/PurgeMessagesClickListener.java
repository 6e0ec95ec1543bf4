package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.records.RecordStoreFactory;

/**
 * Purges the record store for this context.
 */
final class PurgeMessagesClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	PurgeMessagesClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// Acts at once, with no confirmation; the store is created anew for each click.
		RecordStoreFactory.create(this.listeners.context).purge();
	}
}
