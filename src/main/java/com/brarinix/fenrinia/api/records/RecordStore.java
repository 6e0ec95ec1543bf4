package com.brarinix.fenrinia.api.records;

import android.content.Context;
import android.database.Cursor;

import com.brarinix.fenrinia.api.notification.INotificationStore;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.store.NotificationDao;
import com.brarinix.fenrinia.api.sync.SyncFactory;

/**
 * The family messenger's messages over NotificationDao; new messages wait with status "n" for the
 * messages sync.
 */
public final class RecordStore implements INotificationStore {
	private final Context context;
	private final NotificationDao dao;

	RecordStore(Context context, NotificationDao dao) {
		this.context = context;
		this.dao = dao;
	}

	public void saveRecord(Notification record) {
		dao.save(record);
	}

	@Override
	public void save(Notification message) {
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
		dao.delete(null, null);
	}

	public void setSyncEnabled(boolean urgent) {
		send(urgent);
	}

	/**
	 * Starts the messages sync; an urgent one retries a failed post.
	 */
	public void send(boolean urgent) {
		SyncFactory.createNotificationSync(context).setUrgent(urgent);
	}
}
