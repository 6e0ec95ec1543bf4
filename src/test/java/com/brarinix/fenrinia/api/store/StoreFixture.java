package com.brarinix.fenrinia.api.store;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The local stores as the main screen and settings tests need them. It lives in this package
 * because the DAOs' constructors are open to it, and DaoFactory serves the api packages only.
 */
public final class StoreFixture {

	/**
	 * An empty database for the test about to run, as FreshDatabase gives the next one: a test
	 * class that leaves its rows behind would otherwise hand them to this one.
	 */
	public static void freshDatabase() {
		// These are the same steps as FreshDatabase.after, but without draining the requests
		// first.
		if (BaseDao.helper != null) {
			BaseDao.helper.close();
			BaseDao.helper = null;
		}
	}

	public static void saveReading(Context context, String deviceId, int time, double latitude, double longitude)
			throws Exception {
		Reading reading = new Reading();
		reading.setDeviceId(deviceId);
		// time is in epoch seconds, as an int.
		reading.setTimestamp(time);
		reading.setStatus("n");
		reading.setData(new JSONObject().put("pos",
				new JSONObject().put("loc", new JSONObject().put("lat", latitude).put("lon", longitude))));
		new ReadingDao(context).save(reading);
	}

	/** Every stored messenger message, oldest first. */
	public static List<Notification> messages(Context context) throws Exception {
		NotificationDao dao = new NotificationDao(context);
		List<Notification> messages = new ArrayList<Notification>();
		Cursor cursor = dao.getAllCursor();
		// The DAO hands the cursor over already on its first row.
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			messages.add(dao.toNotification(cursor));
		}
		cursor.close();
		return messages;
	}
}
