package com.brarinix.fenrinia.api.device;

import android.content.Context;

/**
 * The messenger's name for DeviceManager.getRepository.
 */
public final class DeviceFactory {

	public static IDeviceRepository create(Context context) {
		return DeviceManager.getRepository(context);
	}
}
