package com.fenrinia.familysafety.ui;

/**
 * One line of the alerts page: the stored alert's row id and server id, and the texts and icon
 * AlertsAdapter shows.
 */
final class AlertRow {
	long id;
	String alertId;
	CharSequence title;
	CharSequence type;
	/**
	 * Names of the alert's devices, comma separated, in the repository's order.
	 */
	CharSequence devices;
	CharSequence period;
	int icon;
}
