package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.View;

import com.brarinix.fenrinia.api.alert.AlertStore;
import com.fenrinia.phoneLocator.R;

/**
 * Asks for confirmation before deleting an alert; only Yes goes on to delete.
 */
final class DeleteAlertListener implements View.OnClickListener {

	final AlertsAdapter adapter;
	final AlertStore api;
	final AlertRow alert;
	
	DeleteAlertListener(final AlertsAdapter pAdapter, final AlertStore pApi, final AlertRow pAlert) {
		adapter = pAdapter;
		api = pApi;
		alert = pAlert;
	}
	
	@Override
	public final void onClick(View v) {
		AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
		dialog.setTitle(adapter.context.getResources().getString(R.string.confirm_delete));
		// Passes only the alert id, so the confirm step loads the current alert from the store.
		dialog.setButton(adapter.context.getResources().getString(R.string.yes), new ConfirmDeleteListener(adapter, api, alert.id));
		dialog.setButton2 (adapter.context.getResources().getString(R.string.no), new CancelDeleteListener(adapter));
		dialog.show();
	}
}
