/*
 * Maps Reading objects to rows of the readings table, which are matched by device id and
 * timestamp. For a reading that already has an id, save deletes the other rows with the same
 * device and timestamp. It then fills a missing creation time and upserts. Readers bind device ids
 * as arguments and turn each cursor row into a Reading through toReading. getInRange and
 * getPending return an empty list when SettingsFactory yields no store.
 */
package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.util.CommonUtils;

public final class ReadingDao extends BaseDao {
	ReadingDao(Context context) {
		super(context);
		super.getHelper();
		this.tableName = "readings";
	}

	/**
	 * The cursor must be on a row; an empty cursor yields a blank Reading with id 0, and
	 * unparsable JSON leaves data null.
	 */
	private Reading toReading(Cursor cursor) {
		Reading reading = new Reading();
		if (cursor.getCount() != 0) {
			super.getHelper();
			reading.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			super.getHelper();
			reading.setCreateTime(cursor.getInt(cursor.getColumnIndex("_cTime")));
			super.getHelper();
			reading.setDeviceId(cursor.getString(cursor.getColumnIndex("_deviceId")));
			super.getHelper();
			reading.setStatus(cursor.getString(cursor.getColumnIndex("_status")));
			super.getHelper();
			reading.setTimestamp(cursor.getInt(cursor.getColumnIndex("_timestamp")));
			try {
				super.getHelper();
				String rdata = cursor.getString(cursor.getColumnIndex("_jsonData"));
				JSONObject odata = new JSONObject(rdata);
				reading.setData(odata);
			} catch (JSONException ex) {
			}
		}
		return reading;
	}

	private Cursor queryWithArgs(String selection, String[] selectionArgs, String order, String limit) {
		Cursor aCursor = null;
		try {
			aCursor = getDatabase().query(tableName, null, selection, selectionArgs, null, null, order, limit);
		} catch (Exception e) {
			return null;
		}
		aCursor.moveToFirst();
		return aCursor;
	}

	private List queryList(String where) {
		return queryList(where, null);
	}

	/**
	 * Always returns a list, empty for no match or a failed query, and closes the cursor.
	 */
	private List queryList(String where, String[] whereArgs) {
		List reads = new ArrayList();
		Cursor cursor = queryWithArgs(where, whereArgs, null, null);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				cursor.close();
			} else {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					reads.add(toReading(cursor));
				}
				cursor.close();
			}
		}
		return reads;
	}

	/**
	 * Example: id 5 for device "d1" at timestamp 100 deletes every other "d1" row at 100 and then
	 * updates row 5; upsert returns 5, or 0 if row 5 is gone. With id 0 the delete is skipped and
	 * the reading is inserted.
	 */
	public final long save(Reading aRead) {
		if (aRead.getId() != 0) {
			String someDeviceId = aRead.getDeviceId();
			int someTimestamp = aRead.getTimestamp();
			long anId = aRead.getId();
			StringBuilder builder = new StringBuilder("");
			super.getHelper();
			StringBuilder builder1 = builder.append("_deviceId = ? AND ");
			super.getHelper();
			StringBuilder builder2 = builder1.append("_timestamp = ? AND ");
			super.getHelper();
			delete(builder2.append("_id != ? ").toString(), new String[] { someDeviceId,
					"" + someTimestamp, "" + anId });
		}
		// Only exactly 0 counts as unset here.
		if (aRead.getCreateTime() == 0) {
			aRead.setCreateTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
		}
		ContentValues aValue = new ContentValues();
		super.getHelper();
		aValue.put("_deviceId", aRead.getDeviceId());
		super.getHelper();
		aValue.put("_timestamp", aRead.getTimestamp());
		super.getHelper();
		aValue.put("_status", aRead.getStatus());
		super.getHelper();
		aValue.put("_cTime", aRead.getCreateTime());
		super.getHelper();
		// Precondition: data is set, since toString is called on it directly.
		aValue.put("_jsonData", aRead.getData().toString());
		return super.upsert(aValue, aRead.getId());
	}

	public final Reading getLatest() {
		return getLatest(null);
	}

	/**
	 * Returns the device's newest reading at or before the bound. The timestamp is written into
	 * the SQL as an int and the device id is bound. With no match it returns a blank Reading with
	 * id 0; it returns null only when the query throws.
	 */
	public final Reading getLatestBefore(String someDeviceId, int aTimestamp) {
		Reading anReading = null;
		StringBuilder builder7 = new StringBuilder("");
		super.getHelper();
		StringBuilder builder8 = builder7.append("_deviceId = ?");
		super.getHelper();
		String whereClause = builder8.append(" AND _timestamp <= ").append(aTimestamp).toString();
		StringBuilder builder = new StringBuilder("");
		super.getHelper();
		StringBuilder builder1 = builder.append("_timestamp desc ");
		Cursor cursor = queryWithArgs(whereClause, new String[] { String.valueOf(someDeviceId) },
				builder1.toString(), "1");
		if (cursor != null) {
			cursor.moveToFirst();
			anReading = toReading(cursor);
			cursor.close();
		}
		return anReading;
	}

	/**
	 * Both ends are inclusive: 100 and 200 match 100, 150 and 200, and a minimum above the maximum
	 * matches nothing. The settings store only decides whether to query at all.
	 */
	public final List getInRange(int aMinTimestamp, int aMaxTimestamp) {
		String where;
		List aResult;
		if (SettingsFactory.create(context) == null) {
			aResult = new ArrayList();
		} else {
			StringBuilder builder4 = new StringBuilder("_timestamp between ");
			builder4.append(aMinTimestamp).append(" AND ").append(aMaxTimestamp);
			super.getHelper();
			where = builder4.toString();
			aResult = queryList(where);
		}
		return aResult;
	}

	/**
	 * A null device id means the newest reading across all devices; the no-match and failure
	 * results are as in getLatestBefore.
	 */
	public final Reading getLatest(String someDeviceId) {
		Reading aRead = null;
		String where = null;
		String[] whereArgs = null;
		if (someDeviceId != null) {
			StringBuilder builder5 = new StringBuilder("");
			super.getHelper();
			where = builder5.append("_deviceId = ?").toString();
			whereArgs = new String[] { someDeviceId };
		}
		StringBuilder builder = new StringBuilder("");
		super.getHelper();
		StringBuilder builder1 = builder.append("_timestamp desc ");
		Cursor aCursor = queryWithArgs(where, whereArgs, builder1.toString(), "1");
		if (aCursor != null) {
			aCursor.moveToFirst();
			aRead = toReading(aCursor);
			aCursor.close();
		}
		return aRead;
	}

	/**
	 * Deletes every row of that device at that exact timestamp, whatever its id.
	 */
	public final void removeRecord(String someDeviceId, int timestamp) {
		StringBuilder builder = new StringBuilder("");
		super.getHelper();
		StringBuilder builder1 = builder.append("_deviceId = ? AND ");
		super.getHelper();
		delete(builder1.append("_timestamp = ? ").toString(), new String[] { someDeviceId, "" + timestamp });
	}

	public final List getAll() {
		List reads = new ArrayList();
		// queryAll has no order clause, so the list is in no specified order.
		Cursor cursor = queryAll();
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				cursor.close();
			} else {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					reads.add(toReading(cursor));
				}
				cursor.close();
			}
		}
		return reads;
	}

	/**
	 * Pending means status 'n' for the device id stored in settings under "deviceId".
	 */
	public final List getPending() {
		List reads;
		SettingsStore aStore = SettingsFactory.create(context);
		if (aStore == null) {
			reads = new ArrayList();
		} else {
			String myDeviceId = aStore.get("deviceId");
			StringBuilder builder7 = new StringBuilder("");
			super.getHelper();
			StringBuilder builder8 = builder7.append("_deviceId = ?");
			super.getHelper();
			reads = queryList(builder8.append(" AND _status = 'n'").toString(),
					new String[] { String.valueOf(myDeviceId) });
		}
		return reads;
	}
}
