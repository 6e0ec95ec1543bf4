package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.sync2.SyncTaskFactory;

/**
 * Creates a sync task for this context and starts it.
 */
final class StartSyncClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	StartSyncClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// Each click creates and starts a new sync task.
		SyncTaskFactory.create(this.listeners.context).start();
	}
}
