package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.sync2.SyncTaskFactory;

/**
 * Creates a sync task for this context and starts it.
 */
final class ServiceClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	ServiceClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		SyncTaskFactory.create(this.listeners.context).start();
	}
}
