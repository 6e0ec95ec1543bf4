/*
 * Maps notification objects to rows of the notifications table and back. save finds the newest row
 * with the same foreign id and reuses its _id, so the write becomes an update. It fills missing
 * times with the current epoch seconds and passes the columns to upsert. toNotification reads one
 * cursor row, parsing _jsonData into a JSONObject. queryList walks a cursor into a list and closes
 * it. Status 'n' selects rows for getUnsent and status 'a' for getLatestTime.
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

import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * Stores Notification records in the "notifications" table; the JSON data goes in "_jsonData" as
 * text.
 */
public final class NotificationDao extends BaseDao {
	NotificationDao(Context context) {
		super(context);
		super.getHelper();
		this.tableName = "notifications";
	}

	/**
	 * Like query but with bound selection arguments, so values are passed as parameters; returns
	 * null only if the query throws.
	 */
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

	/**
	 * The cursor is closed on both branches; a null or empty cursor gives an empty list, never
	 * null.
	 */
	private List queryList(Cursor cursor) {
		List notifications = new ArrayList();
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				cursor.close();
			} else {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					notifications.add(toNotification(cursor));
				}
				cursor.close();
			}
		}
		return notifications;
	}

	public final List getUnsent() {
		StringBuilder builder = new StringBuilder("");
		super.getHelper();
		Cursor cursor = query(builder.append("_status = 'n'").toString(), null, null, null);
		return queryList(cursor);
	}

	/**
	 * Takes the one 'a' row with the highest _timestamp and returns its _cTime; 0 when no such row
	 * exists or the query failed.
	 */
	public final int getLatestTime() {
		int oldTime = 0;
		StringBuilder builder = new StringBuilder("");
		super.getHelper();
		String where = builder.append("_status = 'a'").toString();
		StringBuilder builder1 = new StringBuilder("");
		super.getHelper();
		Cursor cursor = query(where, null, builder1.append("_timestamp desc ").toString(), "1");
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			super.getHelper();
			oldTime = cursor.getInt(cursor.getColumnIndex("_cTime"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return oldTime;
	}

	public final Cursor getAllCursor() {
		StringBuilder builder1 = new StringBuilder("");
		super.getHelper();
		return query(null, null, builder1.append("_timestamp asc").toString(), null);
	}

	/**
	 * With no row for this foreign id, the empty cursor yields a blank note with id 0, so aNote
	 * keeps its own id. Example: an existing row with _id 12 and the same foreign id sets aNote's
	 * id to 12, and the save updates that row.
	 */
	public final long save(Notification aNote) {
		Cursor cursor;
		Notification legacyNote;
		String foreignId = aNote.getForeignId();
		super.getHelper();
		String where = "_foreignId = ?";
		StringBuilder builder1 = new StringBuilder("");
		super.getHelper();
		cursor = queryWithArgs(where, new String[] { String.valueOf(foreignId) },
				builder1.append("_timestamp desc").toString(), null);
		if (cursor == null) {
			legacyNote = new Notification();
		} else {
			cursor.moveToFirst();
			legacyNote = toNotification(cursor);
			cursor.close();
		}
		if (legacyNote.getId() > 0) {
			aNote.setId(legacyNote.getId());
		}
		// Times of 0 or below count as unset and become the current epoch seconds.
		if (aNote.getCreateTime() <= 0) {
			aNote.setCreateTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
		}
		if (aNote.getTimestamp() <= 0) {
			aNote.setTimestamp(CommonUtils.epochSecondsOf(Calendar.getInstance()));
		}
		ContentValues values = new ContentValues();
		super.getHelper();
		values.put("_foreignId", aNote.getForeignId());
		super.getHelper();
		values.put("_status", aNote.getStatus());
		super.getHelper();
		values.put("_timestamp", aNote.getTimestamp());
		super.getHelper();
		values.put("_syncTime", aNote.getSyncTime());
		super.getHelper();
		values.put("_cTime", aNote.getCreateTime());
		super.getHelper();
		// Precondition: the note's data is set, since toString is called on it directly.
		values.put("_jsonData", aNote.getData().toString());
		return super.upsert(values, aNote.getId());
	}

	/**
	 * The cursor must already be on a row. An empty cursor gives a blank note; JSON that fails to
	 * parse leaves data unset while the other fields are filled.
	 */
	public final Notification toNotification(Cursor cursor) {
		Notification note = new Notification();
		if (cursor.getCount() != 0) {
			super.getHelper();
			note.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			super.getHelper();
			note.setSyncTime(cursor.getInt(cursor.getColumnIndex("_syncTime")));
			super.getHelper();
			note.setCreateTime(cursor.getInt(cursor.getColumnIndex("_cTime")));
			super.getHelper();
			note.setTimestamp(cursor.getInt(cursor.getColumnIndex("_timestamp")));
			super.getHelper();
			note.setStatus(cursor.getString(cursor.getColumnIndex("_status")));
			super.getHelper();
			note.setForeignId(cursor.getString(cursor.getColumnIndex("_foreignId")));
			try {
				super.getHelper();
				String rdata = cursor.getString(cursor.getColumnIndex("_jsonData"));
				JSONObject odata = new JSONObject(rdata);
				note.setData(odata);
			} catch (JSONException ex) {
			}
		}
		return note;
	}

	// Here the argument is a foreign id rather than a where clause.
	@Override
	public final void deleteWhere(String foreignId) {
		StringBuilder builder1 = new StringBuilder("");
		super.getHelper();
		StringBuilder builder2 = builder1.append("_foreignId");
		super.getHelper();
		// The foreign id is bound as a parameter rather than spliced into the SQL text.
		delete(builder2.append(" = ?").toString(), new String[] { String.valueOf(foreignId) });
	}
}
