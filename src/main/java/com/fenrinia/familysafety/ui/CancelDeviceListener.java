package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Closes the AddDevice screen without saving anything.
 */
final class CancelDeviceListener implements View.OnClickListener {

	final AddDevice device;
	CancelDeviceListener(final AddDevice pDevice) {
		device = pDevice;
	}
	
	@Override
	public final void onClick(View v) {
		device.finish();
	}
}
