package com.brarinix.fenrinia.api.prefs;

import com.brarinix.fenrinia.api.store.SettingDao;

/**
 * Key/value settings over the settings table: one row per key.
 */
public final class SettingsStore {
	private final SettingDao dao;

	SettingsStore(SettingDao dao) {
		this.dao = dao;
	}

	/**
	 * The value stored under key, or null when none is.
	 */
	public String get(String key) {
		return dao.getByKey(key).getValue();
	}

	public void put(String key, String value) {
		dao.put(key, value);
	}
}
