package com.brarinix.fenrinia.api.device;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the devices store under the names the callers use (getInstance, getRepository, create);
 * null when the devices table can't be reached.
 */
public final class DeviceManager {

	public static DeviceRepository getInstance(Context context) {
		try {
			return new DeviceRepository(DaoFactory.getDeviceDao(context));
		} catch (DaoException e) {
			return null;
		}
	}

	public static DeviceRepository getRepository(Context context) {
		return getInstance(context);
	}

	public static DeviceRepository create(Context context) {
		return getInstance(context);
	}
}
