package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.phoneLocator.R;

/**
 * Opens the time picker (mode 4) keyed "endTime", so the chosen time fills the end field.
 */
final class EndTimeListener implements View.OnClickListener {

	final AddAlertInfo alertInfo;
	EndTimeListener(final AddAlertInfo pAlertInfo) {
		alertInfo = pAlertInfo;
	}
	
	@Override
	public final void onClick(View v) {
		AddAlertInfo.showFieldDialog(alertInfo, 4, "endTime", AddAlertInfo.appContext.getString(R.string.select_time));
	}
}
