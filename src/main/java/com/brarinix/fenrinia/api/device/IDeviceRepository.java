package com.brarinix.fenrinia.api.device;

import java.util.List;

import com.brarinix.fenrinia.api.store.Device;

/**
 * The family's devices as the messenger reads them.
 */
public interface IDeviceRepository {
	List getAll();

	Device findByDeviceId(String deviceId);
}
