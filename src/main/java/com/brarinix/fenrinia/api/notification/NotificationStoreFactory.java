package com.brarinix.fenrinia.api.notification;

import android.content.Context;

import com.brarinix.fenrinia.api.records.RecordStoreFactory;

/**
 * The messenger's name for RecordStoreFactory: one notification store.
 */
public final class NotificationStoreFactory {

	public static INotificationStore create(Context context) {
		return RecordStoreFactory.create(context);
	}
}
