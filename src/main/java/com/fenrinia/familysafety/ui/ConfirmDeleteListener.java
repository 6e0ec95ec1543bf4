package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

import com.brarinix.fenrinia.api.alert.AlertStore;
import com.brarinix.fenrinia.api.store.Alert;

/**
 * Deletes an alert by marking both its status and deleted flag "d" and storing it again, then
 * refreshing.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final AlertsAdapter adapter;
	final AlertStore api;
	final long alertId;
	
	ConfirmDeleteListener(final AlertsAdapter pAdapter, final AlertStore pApi, final long pAlertId) {
		adapter = pAdapter;
		api = pApi;
		alertId = pAlertId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Alert alert = api.getById(alertId);
		alert.setStatus("d");
		alert.setDeleted("d");
		api.insert(alert);
		// Refreshes the screen list at once, then loads again from the store.
		AlertsScreen.refreshAlertList();
		adapter.loadAlerts();
	}
}
