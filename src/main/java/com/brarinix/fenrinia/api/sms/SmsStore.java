package com.brarinix.fenrinia.api.sms;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.brarinix.fenrinia.api.store.MonitorDao;

/**
 * The devices' message log: the monitoring rows of type "sms".
 */
public final class SmsStore {
	private static final String TYPE = "sms";
	private final MonitorDao dao;

	SmsStore(MonitorDao dao) {
		this.dao = dao;
	}

	/**
	 * Newest first.
	 */
	public List getAll() {
		List messages = new ArrayList();
		Cursor cursor = dao.queryType(TYPE);
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			SmsEvent message = new SmsEvent();
			dao.read(cursor, message);
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	public void clear() {
		dao.deleteType(TYPE);
	}
}
