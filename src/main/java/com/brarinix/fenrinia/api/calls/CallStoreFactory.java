package com.brarinix.fenrinia.api.calls;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the call history store; null when the monitoring table can't be reached.
 */
public final class CallStoreFactory {

	public static CallStore create(Context context) {
		try {
			return new CallStore(context, DaoFactory.getMonitorDao(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
