package com.brarinix.fenrinia.api.store;

import android.content.Context;

import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;

import org.json.JSONObject;

/**
 * Test helper: the phone's family devices, which no screen writes, go in through the devices DAO
 * (DaoFactory lets this package in). The stores keep one static database across tests, so a test
 * empties them first.
 */
public final class FamilyDevices {

	public static void reset(Context context) {
		RecordStoreFactory.create(context).purge();
		DeviceManager.getInstance(context).clear();
		AlertStoreFactory.create(context).reset();
	}

	/** Returns the device's row id, the id alerts keep. */
	public static long add(Context context, String deviceId, String name) throws Exception {
		Device device = new Device();
		device.setDeviceId(deviceId);
		device.setStatus("a");
		device.setProperties(new JSONObject().put("name", name));
		return DaoFactory.getDeviceDao(context).save(device);
	}
}
