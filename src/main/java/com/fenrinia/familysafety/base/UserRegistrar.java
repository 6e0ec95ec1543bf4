package com.fenrinia.familysafety.base;

import android.content.Context;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;

/**
 * The device's account. The constructor reads the account settings into static state, which the
 * static checks then answer from.
 */
public class UserRegistrar {
	private static String deviceId;

	public UserRegistrar(Context context) {
		SettingsStore settings = SettingsFactory.create(context);
		deviceId = settings == null ? null : settings.get("deviceId");
	}

	/**
	 * True when no account is set up on this device.
	 */
	public static boolean hasNoDeviceId() {
		return deviceId == null;
	}
}
