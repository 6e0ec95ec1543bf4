package com.fenrinia.familysafety.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.ContactsContract.Contacts;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.phoneLocator.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The panic settings: the message, the countdown in seconds, whether the SMS carries the position,
 * and the panic contacts, picked in CustomDialogContactsListView's dialog.
 */
public class SettingsPanicScreen extends PreferenceActivity {

	/**
	 * Static, because the contacts dialog's save listener refreshes the contacts summary without
	 * a reference to this screen.
	 */
	static SettingsStore prefStore;
	private static Preference contactsPref;
	Preference panicTimeoutPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any summary is read, since the static helpers use it.
		prefStore = SettingsFactory.create(getApplicationContext());
		addPreferencesFromResource(R.xml.settings_panic);

		Preference message = findPreference("uiPanicMessage");
		message.setOnPreferenceChangeListener(new PanicMessageChangeListener(this));
		updatePreferenceSummary(message);

		panicTimeoutPref = findPreference("uiPanicCancelTimeout");
		panicTimeoutPref.setOnPreferenceChangeListener(new PanicTimeoutChangeListener(this));
		updatePreferenceSummary(panicTimeoutPref);

		findPreference("panicIncludeLocation").setOnPreferenceChangeListener(new PanicLocationChangeListener(this));

		// Must be set before refreshContacts, which reads it.
		contactsPref = findPreference("panicContacts");
		contactsPref.setOnPreferenceClickListener(new PanicClickListener(this));
		refreshContacts();
	}

	/**
	 * Shows the stored value as the summary; until one is stored, the summary in the XML shows the
	 * default the panic uses.
	 */
	static void updatePreferenceSummary(Preference preference) {
		String value = prefStore.get(preference.getKey());
		if (value != null) {
			preference.setSummary(value);
		}
	}

	/**
	 * Shows the names of the contacts stored under "panicContactsId" as the contacts summary.
	 */
	static void refreshContacts() {
		StringBuilder names = new StringBuilder();
		// A JSON array of contact ids, e.g. [12,40]; null when nothing is stored yet.
		String stored = prefStore.get("panicContactsId");
		if (stored != null) {
			try {
				JSONArray ids = new JSONArray(stored);
				// The preference's context, since this method is static and has no activity.
				ContentResolver cr = contactsPref.getContext().getContentResolver();
				for (int i = 0; i < ids.length(); i++) {
					// One query per stored id.
					Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] { Contacts.DISPLAY_NAME },
							Contacts._ID + " = ?", new String[] { String.valueOf(ids.getLong(i)) }, null);
					// A contact deleted from the phone since has no row, and so no name.
					if (cursor.moveToFirst()) {
						// A comma only between names, e.g. "A, B"; no leading comma.
						if (names.length() > 0) {
							names.append(", ");
						}
						names.append(cursor.getString(0));
					}
					// Closed for every id, found or not.
					cursor.close();
				}
			} catch (JSONException e) {
				// Not a JSON array: no contacts to show, as the contacts dialog reads it.
			}
		}
		// Always set, so no stored ids, unreadable data or only deleted contacts leave an empty
		// summary.
		contactsPref.setSummary(names.toString());
	}
}
