package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.sms.SmsStore;
import com.brarinix.fenrinia.api.sms.SmsStoreFactory;

/**
 * Clears the SMS store for this context.
 */
final class ClearSmsClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	ClearSmsClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// A new store is opened on each click, from the listeners' context.
		final SmsStore store = SmsStoreFactory.create(this.listeners.context);
		store.clear();
	}
}
