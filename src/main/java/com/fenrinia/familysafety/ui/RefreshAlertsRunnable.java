package com.fenrinia.familysafety.ui;

/**
 * Rebuilds the alert list on the alerts screen.
 */
final class RefreshAlertsRunnable implements Runnable {

	final AlertsAdapter adapter;
	RefreshAlertsRunnable(final AlertsAdapter pAdapter) {
		adapter = pAdapter;
	}
	
	@Override
	public final void run() {
		AlertsScreen.refreshAlertList();
	}
}
