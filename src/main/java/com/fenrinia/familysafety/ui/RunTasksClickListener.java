package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.tasks.TaskManager;

/**
 * Tells the shared TaskManager for this context to run.
 */
final class RunTasksClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	RunTasksClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// Each tap calls execute again on the same shared manager.
		TaskManager.getInstance(this.listeners.context).execute();
	}
}
