package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.phoneLocator.R;

/**
 * The settings: sync and location intervals, map mode, and the ways to the panic settings and the
 * upgrade screen. The values go to the app's settings store, which the rest of the app reads.
 */
public class SettingsScreen extends PreferenceActivity {

	/**
	 * Fallbacks for an interval entered out of range, in seconds as the store keeps the intervals
	 * (the screen asks for minutes): 60 and 5 minutes.
	 */
	static String defaultSyncInterval = "3600";
	static String defaultLocationInterval = "300";

	static Context appContext;
	SettingsStore prefStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		prefStore = SettingsFactory.create(appContext);
		addPreferencesFromResource(R.xml.settings);

		Preference syncInterval = findPreference("syncInterval");
		syncInterval.setOnPreferenceChangeListener(new SyncIntervalChangeListener(this));
		updatePreferenceSummary(syncInterval);

		Preference locationInterval = findPreference("locationAcquireInterval");
		locationInterval.setOnPreferenceChangeListener(new LocationIntervalChangeListener(this));
		updatePreferenceSummary(locationInterval);

		Preference mapMode = findPreference("uiMainMapMode");
		mapMode.setOnPreferenceChangeListener(new MapModeChangeListener(this));
		updatePreferenceSummary(mapMode);

		findPreference("panicSettings").setOnPreferenceClickListener(new OpenPanicSettingsListener(this));
		findPreference("upgrade").setOnPreferenceClickListener(new SettingsUpgradeClickListener(this));
	}

	/**
	 * Shows the stored value as the summary: the map mode by its label, the intervals in minutes.
	 * The listeners call it before the preference keeps the new value, so it reads the store.
	 */
	final void updatePreferenceSummary(Preference preference) {
		// Null means nothing is stored yet; the summary from the XML stays.
		String value = prefStore.get(preference.getKey());
		if (value == null) {
			return;
		}
		if (preference instanceof ListPreference) {
			ListPreference list = (ListPreference) preference;
			// -1 when the stored value is not among the entry values; then the summary stays as it
			// was.
			int index = list.findIndexOfValue(value);
			if (index >= 0) {
				preference.setSummary(list.getEntries()[index]);
			}
		} else {
			// Seconds to whole minutes, rounded down: 3600 shows 60, 90 shows 1. A stored value
			// that is not a number throws NumberFormatException.
			preference.setSummary(getString(R.string.minutes_summary, Integer.parseInt(value) / 60));
		}
	}
}
