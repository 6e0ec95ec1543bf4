package com.brarinix.fenrinia.api.sync;

import android.content.Context;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.util.CommonUtils;

import java.util.Calendar;

/**
 * What the syncs share: their settings, the setting that keeps their last sync time, and how
 * they send requests.
 */
public abstract class AbstractSync {
	protected Context context;
	protected SettingsStore settings;
	protected String lastSyncKey;
	/** True when the sync already runs off the main thread, so its requests may wait for replies. */
	protected boolean async;

	AbstractSync(Context context) {
		this.context = context;
		this.settings = SettingsFactory.create(context);
	}

	/**
	 * Stores now, in epoch seconds, under lastSyncKey.
	 */
	void saveSyncTime() {
		settings.put(lastSyncKey, String.valueOf(CommonUtils.epochSecondsOf(Calendar.getInstance())));
	}

	public abstract void sync();
}
