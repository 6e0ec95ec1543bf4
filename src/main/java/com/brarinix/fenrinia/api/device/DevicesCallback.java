package com.brarinix.fenrinia.api.device;

import java.util.Iterator;

import org.json.JSONObject;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.store.Device;

/**
 * Keeps the family's devices from the server's reply: {deviceId: the device's data}.
 */
final class DevicesCallback extends HttpCallback {
	final DeviceRepository owner;

	DevicesCallback(DeviceRepository repository) {
		this.owner = repository;
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		JSONObject devices = getJsonResponse();
		for (Iterator ids = devices == null ? null : devices.keys(); ids != null && ids.hasNext();) {
			String deviceId = (String) ids.next();
			Device device = new Device();
			device.setDeviceId(deviceId);
			device.setStatus("a");
			device.setProperties(devices.optJSONObject(deviceId));
			owner.save(device);
		}
	}
}
