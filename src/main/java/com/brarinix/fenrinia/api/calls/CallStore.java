package com.brarinix.fenrinia.api.calls;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.brarinix.fenrinia.api.store.MonitorDao;

/**
 * The devices' call history: the monitoring rows of type "call".
 */
public final class CallStore {
	private static final String TYPE = "call";
	private final MonitorDao dao;

	CallStore(MonitorDao dao) {
		this.dao = dao;
	}

	/**
	 * Newest first.
	 */
	public List getAll() {
		List calls = new ArrayList();
		Cursor cursor = dao.queryType(TYPE);
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			calls.add(fromCursor(cursor));
		}
		cursor.close();
		return calls;
	}

	/**
	 * The call on the cursor's current row.
	 */
	public CallEvent fromCursor(Cursor cursor) {
		CallEvent call = new CallEvent();
		dao.read(cursor, call);
		return call;
	}

	public void flush() {
		dao.deleteType(TYPE);
	}
}
