package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores Alert records in the "alerts" table. Named apart from BaseDao.getById, which returns a
 * cursor.
 */
public final class AlertDao extends BaseDao {
	AlertDao(Context context) {
		super(context);
		tableName = getHelper().alertsTable;
	}

	/**
	 * Null when no row matches.
	 */
	private Alert first(String where, String[] args) {
		Alert alert = null;
		Cursor cursor = getDatabase().query(tableName, null, where, args, null, null, null, "1");
		if (cursor.moveToFirst()) {
			alert = new Alert();
			alert.setId(cursor.getLong(cursor.getColumnIndex(getHelper().idColumn)));
			alert.setAlertId(cursor.getString(cursor.getColumnIndex(getHelper().alertIdColumn)));
			alert.setStatus(cursor.getString(cursor.getColumnIndex(getHelper().statusColumn)));
			alert.setType(cursor.getString(cursor.getColumnIndex(getHelper().typeColumn)));
			alert.setSyncTime(cursor.getInt(cursor.getColumnIndex(getHelper().syncTimeColumn)));
			try {
				alert.setJsonData(new JSONObject(cursor.getString(cursor.getColumnIndex(getHelper().jsonDataColumn))));
			} catch (JSONException e) {
				// Malformed JSON leaves the alert's data null.
			}
		}
		cursor.close();
		return alert;
	}

	public final List<Alert> getAll() {
		List<Alert> alerts = new ArrayList<Alert>();
		Cursor cursor = queryAll();
		for (; cursor != null && !cursor.isAfterLast(); cursor.moveToNext()) {
			alerts.add(findById(cursor.getLong(cursor.getColumnIndex(getHelper().idColumn))));
		}
		if (cursor != null) {
			cursor.close();
		}
		return alerts;
	}

	public final Alert findById(long id) {
		return first(getHelper().idColumn + " = ?", new String[] { String.valueOf(id) });
	}

	public final Alert findByAlertId(String alertId) {
		return first(getHelper().alertIdColumn + " = ?", new String[] { String.valueOf(alertId) });
	}

	/**
	 * Inserts an alert with id 0, else updates its row; returns the row id (0 or -1 on failure).
	 */
	public final long save(Alert alert) {
		ContentValues values = new ContentValues();
		values.put(getHelper().alertIdColumn, alert.getAlertId());
		values.put(getHelper().statusColumn, alert.getStatus());
		values.put(getHelper().typeColumn, alert.getType());
		values.put(getHelper().jsonDataColumn, String.valueOf(alert.getJsonData()));
		values.put(getHelper().syncTimeColumn, alert.getSyncTime());
		long id = upsert(values, alert.getId());
		if (id > 0) {
			alert.setId(id);
		}
		return id;
	}
}
