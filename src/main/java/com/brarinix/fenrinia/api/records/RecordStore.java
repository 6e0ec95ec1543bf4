package com.brarinix.fenrinia.api.records;

import android.database.Cursor;

import com.brarinix.fenrinia.api.notification.INotificationStore;
import com.brarinix.fenrinia.api.store.Notification2;
import com.brarinix.fenrinia.api.store.NotificationDao;

/**
 * The family messenger's messages over NotificationDao; new messages wait with status "n" for the
 * messages sync.
 */
public final class RecordStore implements INotificationStore {
	private final NotificationDao dao;

	RecordStore(NotificationDao dao) {
		this.dao = dao;
	}

	public void saveRecord(Notification2 record) {
		dao.save(record);
	}

	@Override
	public void save(Notification2 message) {
		dao.save(message);
	}

	@Override
	public Cursor queryAll() {
		return dao.getAllCursor();
	}

	/**
	 * Deletes every message: NotificationDao's deleteWhere (and so deleteAll) deletes by foreign id.
	 */
	public void purge() {
		dao.delete2(null, null);
	}

	public void setSyncEnabled(boolean urgent) {
		send(urgent);
	}

	/**
	 * Starts the messages sync, which comes with the server issue; until then the messages wait.
	 */
	public void send(boolean urgent) {
	}
}
