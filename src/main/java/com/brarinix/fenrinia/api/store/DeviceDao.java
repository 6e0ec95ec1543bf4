package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores Device records in the "devices" table; one row per device id.
 */
public final class DeviceDao extends BaseDao {
	DeviceDao(Context context) {
		super(context);
		tableName = getHelper().devicesTable;
	}

	private Device toDevice(Cursor cursor) {
		Device device = new Device();
		device.setId(cursor.getLong(cursor.getColumnIndex(getHelper().idColumn)));
		device.setDeviceId(cursor.getString(cursor.getColumnIndex(getHelper().deviceIdColumn)));
		device.setStatus(cursor.getString(cursor.getColumnIndex(getHelper().statusColumn)));
		device.setSyncTime(cursor.getInt(cursor.getColumnIndex(getHelper().syncTimeColumn)));
		try {
			device.setProperties(new JSONObject(cursor.getString(cursor.getColumnIndex(getHelper().jsonDataColumn))));
		} catch (JSONException e) {
			// Malformed JSON leaves the device with empty properties.
		}
		return device;
	}

	private List toList(Cursor cursor) {
		List devices = new ArrayList();
		if (cursor != null) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				devices.add(toDevice(cursor));
			}
			cursor.close();
		}
		return devices;
	}

	public final List getAll() {
		return toList(queryAll());
	}

	/**
	 * Null when no device has that id.
	 */
	public final Device getByDeviceId(String deviceId) {
		Cursor cursor = getDatabase().query(tableName, null, getHelper().deviceIdColumn + " = ?",
				new String[] { String.valueOf(deviceId) }, null, null, null, "1");
		List devices = toList(cursor);
		return devices.isEmpty() ? null : (Device) devices.get(0);
	}

	/**
	 * Saving a device id already stored updates that row.
	 */
	public final long save(Device device) {
		Device stored = getByDeviceId(device.getDeviceId());
		if (stored != null) {
			device.setId(stored.getId());
		}
		ContentValues values = new ContentValues();
		values.put(getHelper().deviceIdColumn, device.getDeviceId());
		values.put(getHelper().statusColumn, device.getStatus());
		values.put(getHelper().syncTimeColumn, device.getSyncTime());
		values.put(getHelper().jsonDataColumn, device.getProperties().toString());
		long id = upsert(values, device.getId());
		if (id > 0) {
			device.setId(id);
		}
		return id;
	}
}
