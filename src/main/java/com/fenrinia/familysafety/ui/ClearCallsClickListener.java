package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.calls.CallStore;
import com.brarinix.fenrinia.api.calls.CallStoreFactory;

/**
 * Flushes the call store for this context.
 */
final class ClearCallsClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	ClearCallsClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// A new store is opened on each click, from the listeners' context.
		final CallStore store = CallStoreFactory.create(this.listeners.context);
		store.flush();
	}
}
