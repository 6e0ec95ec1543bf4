package com.brarinix.fenrinia.api.report;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the purchase report store; null when the activations table can't be reached.
 */
public final class ReportStoreFactory {

	public static ReportStore create(Context context) {
		try {
			return new ReportStore(context, DaoFactory.getActivationStore(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
