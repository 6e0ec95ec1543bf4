package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.device.DeviceRepository;

/**
 * Clears the device repository, opened through the application context.
 */
final class ClearDevicesClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	ClearDevicesClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// Unlike the other clear buttons, the repository is opened with the application context,
		// not the listeners' own.
		final DeviceRepository store = DeviceManager.create(this.listeners.context.getApplicationContext());
		store.clear();
	}
}
