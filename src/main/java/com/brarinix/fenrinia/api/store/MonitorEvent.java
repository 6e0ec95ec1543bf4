package com.brarinix.fenrinia.api.store;

/**
 * One row of the monitoring table; _type tells calls and messages apart.
 */
public class MonitorEvent extends BaseRecord {
	private String deviceId;
	private String type;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
