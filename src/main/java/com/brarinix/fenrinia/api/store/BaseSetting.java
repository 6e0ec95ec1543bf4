/*
 * Key/value pair with a row id; the id stays 0 unless loaded from a row, and SettingDao's upsert
 * then inserts.
 */
package com.brarinix.fenrinia.api.store;

class BaseSetting extends BaseEntity {
	private String key = null;
	private String value = null;
	private long id = 0;

	public long getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setId(long anID) {
		this.id = anID;
	}

	public void setKey(String aKey) {
		this.key = aKey;
	}

	public void setValue(String aValue) {
		this.value = aValue;
	}
}
