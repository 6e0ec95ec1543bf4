package com.brarinix.fenrinia.api.cursor;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.AlertOccurrenceStore;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the alert occurrences store; null when its table can't be reached.
 */
public final class CursorStoreFactory {

	public static AlertOccurrenceStore create(Context context) {
		try {
			return DaoFactory.getAlertOccurrenceStore(context);
		} catch (DaoException e) {
			return null;
		}
	}
}
