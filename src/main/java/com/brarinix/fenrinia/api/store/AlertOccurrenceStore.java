package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.util.CommonUtils;

public final class AlertOccurrenceStore extends BaseDao {
    AlertOccurrenceStore(Context context) {
        super(context);
        tableName = getHelper().alertOccurrencesTable;
    }

    public final long save(AlertOccurrence record) {
        // String.valueOf turns a null foreign id into "null", and the escaping keeps quotes in ids
        // from breaking the SQL.
        String where = getHelper().foreignIdColumn + " = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(record.getForeignId()));
        Cursor cursor = query(where, null, null, null);
        // query has moved the cursor to its first row; it is closed once read.
        AlertOccurrence occurrenceFound = cursorToOccurrence(cursor);
        cursor.close();
        // Reusing the found id makes a repeated foreign id update the existing row rather than add
        // a second one.
        if (occurrenceFound.getId() > 0) {
            record.setId(occurrenceFound.getId());
        }
        // A sync time of zero or less is replaced with the current epoch seconds.
        if (record.getSyncTime() <= 0) {
            record.setSyncTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
        }
        // Here is where we perform the insert/update
        ContentValues values = new ContentValues();
        values.put(getHelper().alertIdColumn, record.getAlertId());
        values.put(getHelper().deviceIdColumn, record.getDeviceId());
        // jsonData must be set, or toString throws a NullPointerException.
        values.put(getHelper().jsonDataColumn, record.getJsonData().toString());
        values.put(getHelper().syncTimeColumn, record.getSyncTime());
        values.put(getHelper().timestampColumn, record.getTimestamp());
        values.put(getHelper().foreignIdColumn, record.getForeignId());

        return super.upsert(values, record.getId());
    }

    /**
     * An empty cursor yields a record with id 0, which save reads as not found. Callers must
     * position the cursor first.
     */
    public final AlertOccurrence cursorToOccurrence(Cursor cursor) {
        AlertOccurrence record = new AlertOccurrence();
        if (cursor.getCount() != 0) {
            record.setId(cursor.getLong(cursor.getColumnIndex(getHelper().idColumn)));
            record.setAlertId(cursor.getString(cursor.getColumnIndex(getHelper().alertIdColumn)));
            record.setDeviceId(cursor.getString(cursor.getColumnIndex(getHelper().deviceIdColumn)));
            record.setTimestamp(cursor.getInt(cursor.getColumnIndex(getHelper().timestampColumn)));
            record.setSyncTime(cursor.getInt(cursor.getColumnIndex(getHelper().syncTimeColumn)));
            record.setForeignId(cursor.getString(cursor.getColumnIndex(getHelper().foreignIdColumn)));
            // Parse the stored JSON text
            try {
                JSONObject usableJsonData;
                String jsonString = cursor.getString(cursor
                        .getColumnIndex(getHelper().jsonDataColumn));
                usableJsonData = new JSONObject(jsonString);
                record.setJsonData(usableJsonData);
            } catch (JSONException e) {
            }
        }
        return record;
    }

    /**
     * The caller owns the returned cursor and must close it; rows come newest timestamp first.
     */
    public final Cursor queryDevice(String deviceId) {
        String whereClause = "";
        whereClause = getHelper().deviceIdColumn + " = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(deviceId)) + " ";
        String sortOrder = getHelper().timestampColumn + " desc ";
        return query(whereClause, null, sortOrder, null);
    }

    /**
     * Fetches the family's alert occurrences and keeps them, one row per server id; then code 37,
     * or 38 when the server can't be reached. Waits for the reply: run it off the main thread.
     */
    public final void load() {
        try {
            HttpRequest get = HttpRequestFactory.create(context, SettingsFactory.create(context).get("occurrencesURL"));
            get.setCallback(new OccurrencesCallback(this));
            get.addParam("cmd", "GET");
            get.addParam("newerThan", "0");
            get.execute();
        } catch (Exception e) {
            ServiceRelay.sendMessageCode(38);
        }
    }

    /**
     * The reply maps each server id to an occurrence: its alertId, deviceId, timestamp and details.
     */
    final void handleResponse(JSONObject occurrences) throws JSONException {
        for (Iterator ids = occurrences.keys(); ids.hasNext();) {
            String id = (String) ids.next();
            JSONObject json = occurrences.getJSONObject(id);
            AlertOccurrence occurrence = new AlertOccurrence();
            occurrence.setForeignId(id);
            occurrence.setAlertId(json.getString("alertId"));
            occurrence.setDeviceId(json.getString("deviceId"));
            occurrence.setTimestamp(json.getInt("timestamp"));
            occurrence.setJsonData(json);
            save(occurrence);
        }
    }
}
