package com.brarinix.fenrinia.api.prefs;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the settings store; null when the settings table can't be reached.
 */
public final class SettingsFactory {

	public static SettingsStore create(Context context) {
		try {
			return new SettingsStore(DaoFactory.getSettingDao(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
