package com.brarinix.fenrinia.api.device;

import java.util.List;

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

	public void clear() {
		dao.deleteAll();
	}
}
