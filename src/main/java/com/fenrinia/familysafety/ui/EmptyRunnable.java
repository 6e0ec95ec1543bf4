package com.fenrinia.familysafety.ui;

/**
 * Runs nothing; it fills the callback slot that LoadAlertsRunnable registers.
 */
final class EmptyRunnable implements Runnable {

	final AlertsAdapter adapter;
	EmptyRunnable(final AlertsAdapter pAdapter) {
		adapter = pAdapter;
	}
	
	@Override
	public final void run() {
	}
}
