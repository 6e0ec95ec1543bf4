package com.brarinix.fenrinia.api.device;

import android.content.Context;

import java.util.List;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;

import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.store.DeviceDao;

/**
 * The family's devices over the devices table. The screens reach it under several names:
 * getDevices is getAll and getDevice is findByDeviceId.
 */
public class DeviceRepository implements IDeviceRepository {
	private final DeviceDao dao;

	DeviceRepository(DeviceDao dao) {
		this.dao = dao;
	}

	@Override
	public List getAll() {
		return dao.getAll();
	}

	public List getDevices() {
		return getAll();
	}

	/**
	 * Null when no device has that id.
	 */
	@Override
	public Device findByDeviceId(String deviceId) {
		return dao.getByDeviceId(deviceId);
	}

	public Device getDevice(String deviceId) {
		return findByDeviceId(deviceId);
	}

	/**
	 * Fetches the family's devices from the server and keeps them; the request queues behind the
	 * others, so a sync started next sees them.
	 */
	public void load(Context context) {
		try {
			HttpRequest get = HttpRequestFactory.create(context, SettingsFactory.create(context).get("devicesURL"));
			get.setCallback(new DevicesCallback(this));
			get.addParam("cmd", "GET");
			get.executeAsync();
		} catch (Exception e) {
		}
	}

	void save(Device device) {
		dao.save(device);
	}

	public void clear() {
		dao.deleteAll();
	}
}
