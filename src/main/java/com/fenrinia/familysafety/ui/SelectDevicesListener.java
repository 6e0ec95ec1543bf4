package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Opens the dialog of the family's devices the alert watches.
 */
final class SelectDevicesListener implements View.OnClickListener {

	final AddAlertInfo alertInfo;
	SelectDevicesListener(final AddAlertInfo pAlertInfo) {
		alertInfo = pAlertInfo;
	}

	@Override
	public final void onClick(View v) {
		// 2 selects the devices dialog in showFieldDialog; the alert type dialog uses 1.
		AddAlertInfo.showFieldDialog(alertInfo, 2, null, AddAlertInfo.appContext.getString(R.string.select_devices));
	}
}
