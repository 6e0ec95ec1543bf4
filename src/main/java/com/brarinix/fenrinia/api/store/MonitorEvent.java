package com.brarinix.fenrinia.api.store;

/**
 * One row of the monitoring table; _type tells calls and messages apart.
 */
public class MonitorEvent extends BaseRecord {
	private String deviceId;
	private String type;
	private String group;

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

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getCreationTime() {
		return getCreateTime();
	}

	public org.json.JSONObject getJson() {
		return getData();
	}
}
