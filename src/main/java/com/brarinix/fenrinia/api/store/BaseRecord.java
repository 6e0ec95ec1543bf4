/*
 * Plain holder for one record: a row id, a foreign id, a status, sync, update and creation times,
 * and a JSON payload, stored unchanged by its setters. Ids and times default to 0 and strings to
 * null until they are set.
 */
package com.brarinix.fenrinia.api.store;

import org.json.JSONObject;

class BaseRecord extends BaseEntity {

	private long id = 0;
	private String foreignId = null;
	private String status = null;
	private int syncTime = 0;
	private int timestamp = 0;
	private int createTime = 0;
	private JSONObject data;

	public long getId() {
		return id;
	}

	public String getForeignId() {
		return foreignId;
	}

	public String getStatus() {
		return status;
	}

	public int getSyncTime() {
		return syncTime;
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

	public void setId(long id) {
		this.id = id;
	}

	public void setForeignId(String fgId) {
		this.foreignId = fgId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSyncTime(int syncTime) {
		this.syncTime = syncTime;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setData(JSONObject json) {
		this.data = json;
	}
}
