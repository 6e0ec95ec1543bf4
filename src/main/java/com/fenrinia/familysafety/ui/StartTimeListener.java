package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Opens the time picker (mode 4) keyed "startTime", so the chosen time fills the start field.
 */
final class StartTimeListener implements View.OnClickListener {

	final AddAlertInfo alertInfo;
	StartTimeListener(final AddAlertInfo pAlertInfo) {
		alertInfo = pAlertInfo;
	}
	
	@Override
	public final void onClick(View v) {
		AddAlertInfo.showFieldDialog(alertInfo, 4, "startTime", AddAlertInfo.appContext.getString(R.string.select_time));
	}
}
