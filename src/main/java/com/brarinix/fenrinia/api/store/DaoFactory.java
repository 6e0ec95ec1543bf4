package com.brarinix.fenrinia.api.store;

import android.content.Context;

import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.util.CallerVerifier;

/**
 * Hands out the DAOs, whose constructors are package-private, to the api packages only.
 */
public final class DaoFactory {

	// The guard reads the stack: the frame after the getter must be in the api packages.
	private static final String STORE_PACKAGE = "com.brarinix.fenrinia.api.store";

	public static SettingDao getSettingDao(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new SettingDao(context);
	}

	public static NotificationDao getNotificationDao(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new NotificationDao(context);
	}

	public static ReadingDao getReadingDao(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new ReadingDao(context);
	}

	public static ActivationStore getActivationStore(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new ActivationStore(context);
	}

	public static AlertOccurrenceStore getAlertOccurrenceStore(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new AlertOccurrenceStore(context);
	}

	public static DeviceDao getDeviceDao(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new DeviceDao(context);
	}

	public static AlertDao getAlertDao(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new AlertDao(context);
	}

	public static MonitorDao getMonitorDao(Context context) throws DaoException {
		CallerVerifier.verifyCaller(STORE_PACKAGE);
		return new MonitorDao(context);
	}
}
