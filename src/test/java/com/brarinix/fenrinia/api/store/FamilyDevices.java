package com.brarinix.fenrinia.api.store;

import android.content.Context;

import org.json.JSONObject;

/**
 * Test helper: the phone's family devices, which no screen writes, go in through the devices DAO
 * (DaoFactory lets this package in).
 */
public final class FamilyDevices {

	/** Returns the device's row id, the id alerts keep. */
	public static long add(Context context, String deviceId, String name) throws Exception {
		Device device = new Device();
		device.setDeviceId(deviceId);
		device.setStatus("a");
		device.setProperties(new JSONObject().put("name", name));
		return DaoFactory.getDeviceDao(context).save(device);
	}
}
