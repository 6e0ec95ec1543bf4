package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Opens the day picker (mode 3) with no field key, titled with the "select days" string.
 */
final class SelectDaysListener implements View.OnClickListener {

	final AddAlertInfo alertInfo;
	SelectDaysListener(final AddAlertInfo pAlertInfo) {
		alertInfo = pAlertInfo;
	}
	
	@Override
	public final void onClick(View v) {
		AddAlertInfo.showFieldDialog(alertInfo, 3, null, AddAlertInfo.appContext.getString(R.string.select_days));
	}
}
