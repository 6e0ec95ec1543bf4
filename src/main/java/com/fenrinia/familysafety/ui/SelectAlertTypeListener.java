package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Opens the alert type (in or out) dialog.
 */
final class SelectAlertTypeListener implements View.OnClickListener {

	final AddAlertInfo alertInfo;
	SelectAlertTypeListener(final AddAlertInfo pAlertInfo) {
		alertInfo = pAlertInfo;
	}

	@Override
	public final void onClick(View v) {
		// 1 selects the alert type dialog in showFieldDialog; the devices dialog uses 2.
		AddAlertInfo.showFieldDialog(alertInfo, 1, null, AddAlertInfo.appContext.getString(R.string.select_alert_type));
	}
}
