package com.brarinix.fenrinia.api.records;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the notification (family messenger) store; null when its table can't be reached.
 */
public final class RecordStoreFactory {

	public static RecordStore create(Context context) {
		try {
			return new RecordStore(context, DaoFactory.getNotificationDao(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
