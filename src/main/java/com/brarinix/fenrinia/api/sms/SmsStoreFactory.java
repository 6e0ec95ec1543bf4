package com.brarinix.fenrinia.api.sms;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the message log store; null when the monitoring table can't be reached.
 */
public final class SmsStoreFactory {

	public static SmsStore create(Context context) {
		try {
			return new SmsStore(DaoFactory.getMonitorDao(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
