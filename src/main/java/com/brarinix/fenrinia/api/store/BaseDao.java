/*
 * Base class for table DAOs. All instances share one static Context, one lazily built
 * DatabaseHelper and one database field. Each subclass sets tableName in its constructor, and
 * every query and delete below uses it as the table name. Writes go through upsert, which updates
 * by _id when the id is positive and inserts otherwise. Reads return cursors already moved to the
 * first row, or null if the query throws; upsert and delete swallow their exceptions.
 */
package com.brarinix.fenrinia.api.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class BaseDao {
	/**
	 * Static, so each new DAO's constructor overwrites it; the shared helper is built from
	 * whichever context is set when getHelper first runs.
	 */
	protected static Context context;
	protected static DatabaseHelper helper = null;
	protected static SQLiteDatabase database = null;
	protected String tableName;

	public BaseDao(Context context) {
		BaseDao.context = context;
	}

	public synchronized void open() {
		database = getDatabase();
	}

	private Cursor selectWhere(String where) {
		return query(where, null, null, null);
	}

	public synchronized void release() {
	}

	/**
	 * The helper is created once, on first use; the lock is the class's, as the helper is shared.
	 */
	public static synchronized DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		return helper;
	}

	public synchronized SQLiteDatabase getDatabase() {
		return getHelper().getWritableDatabase();
	}

	/**
	 * Returns id when exactly one row with that _id was updated, the insert's row id (or -1 on
	 * insert failure) when id <= 0, and 0 when the update matched no row or anything threw.
	 * Example: id 7 with no row 7 in the table gives 0, and no insert is tried.
	 */
	protected final long upsert(ContentValues values, long id) {
		long result = 0;
		try {
			if (id > 0) {
				boolean updated = false;
				SQLiteDatabase aSQLiteDatabase = getDatabase();
				String str = tableName;
				getHelper();
				updated = aSQLiteDatabase.update(str, values, "_id=" + id, null) == 1;
				if (updated) {
					result = id;
				}
			} else {
				result = getDatabase().insert(tableName, null, values);
			}
		} catch (Exception e) {
		}
		return result;
	}

	protected final Cursor queryWhere(String where) {
		return selectWhere(where);
	}

	/**
	 * A null selection selects all rows; an empty result is a cursor with count 0, not null.
	 */
	protected final Cursor query(String selection, String groupBy, String order, String limit) {
		Cursor aCursor = null;
		try {
			aCursor = getDatabase().query(tableName, null, selection, null, groupBy, null, order, limit);
		} catch (Exception e) {
			return null;
		}
		aCursor.moveToFirst();
		return aCursor;
	}

	protected final Cursor getById(long id) {
		StringBuilder builder = new StringBuilder("_id=");
		getHelper();
		String where = builder.append(id).toString();
		return selectWhere(where);
	}

	protected final Cursor queryAll() {
		return selectWhere(null);
	}

	public void deleteAll() {
		deleteWhere(null);
	}

	public void deleteWhere(String where) {
		delete(where, null);
	}

	public void delete(String where, String[] whereArgs) {
		try {
			SQLiteDatabase database = getDatabase();
			String str = tableName;
			database.delete(str, where, whereArgs);
		} catch (Exception e) {
		}
	}

	/**
	 * Counts with raw "select count(*)" SQL; it returns 0 when the cursor is null.
	 */
	public int count() {
		int cnt = 0;
		StringBuilder sb = new StringBuilder();
		sb.append("select count(*) from ").append(tableName);
		Cursor cursor = getDatabase().rawQuery(sb.toString(), null);
		if (cursor != null) {
			cursor.moveToFirst();
			cnt = cursor.getInt(0);
			cursor.close();
		}
		return cnt;

	}
}
