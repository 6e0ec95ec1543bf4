package com.brarinix.fenrinia.api.readings;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.store.DaoFactory;

/**
 * Gives the readings store; null when the readings table can't be reached.
 */
public final class ReadingRepositoryFactory {

	public static ReadingRepository create(Context context) {
		try {
			return new ReadingRepository(DaoFactory.getReadingDao(context));
		} catch (DaoException e) {
			return null;
		}
	}
}
