package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls and messages share the "monitoring" table, told apart by _type; the stores in api.calls
 * and api.sms give the rows their own classes.
 */
public final class MonitorDao extends BaseDao {
	MonitorDao(Context context) {
		super(context);
		tableName = getHelper().monitoringTable;
	}

	/**
	 * Rows of one type, newest first; the caller closes the cursor.
	 */
	public final Cursor queryType(String type) {
		Cursor cursor = getDatabase().query(tableName, null, getHelper().typeColumn + " = ?",
				new String[] { type }, null, null, getHelper().timestampColumn + " desc", null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * One device's rows of one type, newest first; the caller closes the cursor.
	 */
	public final Cursor queryDeviceType(String deviceId, String type) {
		return getDatabase().query(tableName, null, getHelper().typeColumn + " = ? and " + getHelper().deviceIdColumn
				+ " = ?", new String[] { type, deviceId }, null, null, getHelper().timestampColumn + " desc", null);
	}

	/**
	 * Fills the event from the row the cursor is on.
	 */
	public final void read(Cursor cursor, MonitorEvent event) {
		event.setId(cursor.getLong(cursor.getColumnIndex(getHelper().idColumn)));
		event.setDeviceId(cursor.getString(cursor.getColumnIndex(getHelper().deviceIdColumn)));
		event.setType(cursor.getString(cursor.getColumnIndex(getHelper().typeColumn)));
		event.setStatus(cursor.getString(cursor.getColumnIndex(getHelper().statusColumn)));
		event.setCreateTime(cursor.getInt(cursor.getColumnIndex(getHelper().cTimeColumn)));
		event.setSyncTime(cursor.getInt(cursor.getColumnIndex(getHelper().syncTimeColumn)));
		event.setTimestamp(cursor.getInt(cursor.getColumnIndex(getHelper().timestampColumn)));
		event.setForeignId(cursor.getString(cursor.getColumnIndex(getHelper().foreignIdColumn)));
		try {
			event.setData(new JSONObject(cursor.getString(cursor.getColumnIndex(getHelper().jsonDataColumn))));
		} catch (JSONException e) {
			// The column is not null, so only malformed JSON lands here; keep the event readable.
			event.setData(new JSONObject());
		}
	}

	/**
	 * Keeps one row per server id (foreign id): a synced event replaces its earlier copy.
	 */
	public final void save(MonitorEvent event) {
		delete(getHelper().foreignIdColumn + " = ?", new String[] { event.getForeignId() });
		ContentValues values = new ContentValues();
		values.put(getHelper().deviceIdColumn, event.getDeviceId());
		values.put(getHelper().typeColumn, event.getType());
		values.put(getHelper().statusColumn, event.getStatus());
		values.put(getHelper().cTimeColumn, event.getCreateTime());
		values.put(getHelper().syncTimeColumn, event.getSyncTime());
		values.put(getHelper().timestampColumn, event.getTimestamp());
		values.put(getHelper().foreignIdColumn, event.getForeignId());
		values.put(getHelper().jsonDataColumn, event.getData().toString());
		upsert(values, 0);
	}

	public final void deleteType(String type) {
		delete(getHelper().typeColumn + " = ?", new String[] { type });
	}
}
