package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the data access for the activations table; the table name is set once in the
 * constructor.
 */
public final class ActivationStore extends BaseDao {

    ActivationStore(final Context context) {
        super(context);
        tableName = getHelper().activationsTable;
    }

    /**
     * The cursor is always closed here, including when it is empty; a null cursor yields an empty
     * list.
     */
    private List cursorToList(final Cursor cursor) {
        List list = new ArrayList();
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(cursorToActivation(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return list;
    }

    // Internal methods
    private Activation cursorToActivation(final Cursor cursor) {
        Activation record = new Activation();
        // An empty cursor gives a blank record with id 0. The cursor must already sit on a row.
        if (cursor.getCount() != 0) {
            record.setId(cursor.getLong(cursor.getColumnIndex(getHelper().idColumn)));
            record.setStatus(cursor.getString(cursor.getColumnIndex(getHelper().statusColumn)));
            record.setCTime(cursor.getInt(cursor.getColumnIndex(getHelper().cTimeColumn)));
            record.setTimestamp(cursor.getInt(cursor.getColumnIndex(getHelper().timestampColumn)));
            record.setSyncTime(cursor.getInt(cursor.getColumnIndex(getHelper().syncTimeColumn)));
            // Parse the stored JSON text
            try {
                String jsonString = cursor.getString(cursor
                        .getColumnIndex(getHelper().jsonDataColumn));
                JSONObject usableJsonData = new JSONObject(jsonString);
                record.setJsonData(usableJsonData);
            } catch (JSONException e) {
            }

        }
        return record;
    }

    // Public methods
    public final long save(final Activation record) {
        // A missing status defaults to "n", the value getPending selects, so new records count as
        // pending.
        if (record.getStatus() == null) {
            record.setStatus("n");
        }
        ContentValues values = new ContentValues();
        values.put(getHelper().statusColumn, record.getStatus());
        values.put(getHelper().cTimeColumn, record.getCTime());
        values.put(getHelper().timestampColumn, record.getTimestamp());
        values.put(getHelper().syncTimeColumn, record.getSyncTime());
        if (record.getJsonData() != null) {
            values.put(getHelper().jsonDataColumn, record.getJsonData().toString());
        } else {
            // The column is not null, so a missing object is stored as "{}".
            values.put(getHelper().jsonDataColumn, "{}");
        }
        // An id of 0 presumably inserts and a positive id updates, going by the upsert name.
        return super.upsert(values, record.getId());

    }

    /**
     * The list holds only rows whose status is exactly "n".
     */
    public final List getPending() {
        String whereClause = getHelper().statusColumn + " = 'n'";
        Cursor cursor = query(whereClause, null, null, null);
        return cursorToList(cursor);
    }

}
