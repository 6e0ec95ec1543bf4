package com.brarinix.fenrinia.api.store;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * The local stores as the screen tests need them. It lives in this package because DaoFactory
 * hands DAOs to the api packages only.
 */
public final class StoreFixture {

	/**
	 * A new database for the next test: the DAOs keep their helper in a static field, which would
	 * otherwise carry one test's rows into the next.
	 */
	public static void freshDatabase() {
		BaseDao.helper = null;
	}

	public static void saveReading(Context context, String deviceId, int time, double latitude, double longitude)
			throws Exception {
		Reading reading = new Reading();
		reading.setDeviceId(deviceId);
		reading.setTimestamp(time);
		reading.setStatus("n");
		reading.setData(new JSONObject().put("pos",
				new JSONObject().put("loc", new JSONObject().put("lat", latitude).put("lon", longitude))));
		DaoFactory.getReadingDao(context).save(reading);
	}

	/** The messages waiting for the messages sync (status "n"). */
	public static List<Notification2> pendingMessages(Context context) throws Exception {
		return DaoFactory.getNotificationDao(context).getUnsent();
	}
}
