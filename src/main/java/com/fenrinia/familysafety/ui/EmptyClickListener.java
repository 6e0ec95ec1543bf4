package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * A click listener that does nothing.
 */
final class EmptyClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	EmptyClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
	}
}
