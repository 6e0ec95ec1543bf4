package com.brarinix.fenrinia.api.alert;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the alerts store; null when the alerts table can't be reached.
 */
public final class AlertStoreFactory {

	public static AlertStore create(Context context) {
		try {
			return new AlertStore(context, DaoFactory.getAlertDao(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
