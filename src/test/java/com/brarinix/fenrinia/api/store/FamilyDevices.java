package com.brarinix.fenrinia.api.store;

import android.content.Context;

import org.json.JSONObject;

/**
 * Test helper: the phone's family devices, which no screen writes, go in through the devices DAO
 * (its constructor is open to this package).
 */
public final class FamilyDevices {

	/**
	 * Returns the device's row id, the id alerts keep. A sign-in's own load of the devices is let
	 * finish first, so that the two don't write the same device at once.
	 */
	public static long add(Context context, String deviceId, String name) throws Exception {
		// The drain waits at most ten seconds and does not fail if a load outlasts it.
		FreshDatabase.drainRequests();
		Device device = new Device();
		device.setDeviceId(deviceId);
		device.setStatus("a");
		device.setProperties(new JSONObject().put("name", name));
		return new DeviceDao(context).save(device);
	}
}
