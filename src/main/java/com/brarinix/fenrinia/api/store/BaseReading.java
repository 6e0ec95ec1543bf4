/*
 * Plain holder for one reading row: a long id, a status, a device id, two int times and a
 * JSONObject payload, with setters that store values unchanged. Ids and times default to 0 and
 * strings to null until set.
 */
package com.brarinix.fenrinia.api.store;

import org.json.JSONObject;

class BaseReading extends BaseEntity {

	private long id = 0;
	private String status = null;
	private String deviceId = null;
	/**
	 * Reading.getLocation multiplies this by 1000 to get milliseconds, so it holds seconds.
	 */
	private int timestamp = 0;
	private int createTime = 0;
	private JSONObject data;

	public long getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public int getCreateTime() {
		return createTime;
	}

	public JSONObject getData() {
		return data;
	}

	public void setId(long anId) {
		this.id = anId;
	}

	public void setStatus(String aStatus) {
		this.status = aStatus;
	}

	public void setDeviceId(String anID) {
		this.deviceId = anID;
	}

	public void setTimestamp(int aTime) {
		this.timestamp = aTime;
	}

	public void setCreateTime(int aCreateTime) {
		this.createTime = aCreateTime;
	}

	public void setData(JSONObject aData) {
		this.data = aData;
	}
}
