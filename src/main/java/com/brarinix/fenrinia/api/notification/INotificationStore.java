package com.brarinix.fenrinia.api.notification;

import android.database.Cursor;

import com.brarinix.fenrinia.api.store.Notification;

/**
 * The family messenger's view of the notification store (records.RecordStore).
 */
public interface INotificationStore {
	Cursor queryAll();

	void save(Notification message);
}
