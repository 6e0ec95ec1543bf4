package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens AddAlert in edit mode, passing both the row id and the alert id.
 */
final class EditAlertListener implements View.OnClickListener {

	final AlertsAdapter adapter;
	final AlertRow alert;
	
	EditAlertListener(final AlertsAdapter pAdapter, final AlertRow pAlert) {
		adapter = pAdapter;
		alert = pAlert;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, AddAlert.class);
		intent.putExtra("id", alert.id);
		intent.putExtra("alertId", alert.alertId);
		adapter.context.startActivity(intent);
	}
}
