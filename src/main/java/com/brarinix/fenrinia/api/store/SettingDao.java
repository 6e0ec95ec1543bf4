/*
 * Keeps string settings in the settings table, one row per key. put looks up the key's row to
 * reuse its _id, so writes update in place. Each save of a key other than "settingsUpdateTime"
 * first saves that key with the current epoch seconds. getByKey returns a blank Setting with id 0
 * when the key is absent.
 */
package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;

public final class SettingDao extends BaseDao {
	SettingDao(Context context) {
		super(context);
		super.getHelper();
		this.tableName = "settings";
	}

	/**
	 * The recursion stops because the nested save is for "settingsUpdateTime" itself. Example:
	 * put("volume", "3") saves the time row first and then the volume row. Precondition: the key
	 * is non-null, since equalsIgnoreCase is called on it.
	 */
	private long save(Setting setting) {
		Setting legacySetting = getByKey(setting.getKey());
		legacySetting.setKey(setting.getKey());
		legacySetting.setValue(setting.getValue());
		ContentValues values = new ContentValues();
		super.getHelper();
		values.put("_key", legacySetting.getKey());
		super.getHelper();
		values.put("_value", legacySetting.getValue());
		// Every other setting change also records when the settings were last updated.
		if (!legacySetting.getKey().equalsIgnoreCase("settingsUpdateTime")) {
			// Epoch seconds, truncated to int.
			int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
			Setting timeSetting = new Setting();
			timeSetting.setKey("settingsUpdateTime");
			timeSetting.setValue("" + time);
			save(timeSetting);
		}
		return super.upsert(values, legacySetting.getId());
	}

	private Cursor queryByKey(String key) {
		Cursor aCursor = null;
		try {
			aCursor = getDatabase().query(tableName, null, "_key = ?", new String[] { String.valueOf(key) }, null,
					null, null, null);
		} catch (Exception e) {
			return null;
		}
		aCursor.moveToFirst();
		return aCursor;
	}

	public final long put(String key, String value) {
		Setting setting = new Setting();
		setting.setKey(key);
		setting.setValue(value);
		return save(setting);
	}

	/**
	 * If several rows share the key, the first row of the cursor is used.
	 */
	public final Setting getByKey(String key) {
		Setting setting;
		super.getHelper();
		Cursor cursor = queryByKey(key);
		if (cursor == null) {
			setting = new Setting();
		} else {
			cursor.moveToFirst();
			setting = new Setting();
			if (cursor != null && cursor.getCount() != 0) {
				super.getHelper();
				setting.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				super.getHelper();
				setting.setKey(cursor.getString(cursor.getColumnIndex("_key")));
				super.getHelper();
				setting.setValue(cursor.getString(cursor.getColumnIndex("_value")));
			}
			cursor.close();
		}
		return setting;
	}
}
