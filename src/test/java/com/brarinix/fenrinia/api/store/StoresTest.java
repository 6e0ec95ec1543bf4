package com.brarinix.fenrinia.api.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarinix.fenrinia.api.alert.AlertStore;
import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.alert.handler.Polygon;
import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;

/**
 * The stores through their factories on Robolectric's SQLite. The DAOs the syncs use directly are
 * made through their constructors, open to this package.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingWrittenTwiceKeepsOneRowAndTheNewValue() throws Exception {
		SettingsStore settings = SettingsFactory.create(context);
		settings.put("syncInterval", "10");
		// Rows are counted after the first put, so other rows already in the table don't matter;
		// only the second put must add none.
		int rows = new SettingDao(context).count();
		settings.put("syncInterval", "20");
		assertEquals(rows, new SettingDao(context).count());
		assertEquals("20", settings.get("syncInterval"));
	}

	@Test
	public void readingsComeBackByDayAndRangeAndClearingADayKeepsTheOthers() throws Exception {
		ReadingDao dao = new ReadingDao(context);
		// Calendar.getInstance uses local time, so the day split below follows the JVM's time
		// zone.
		int morning = seconds(2012, 5, 10, 8);
		int night = seconds(2012, 5, 10, 23);
		// One in the morning of the 11th falls on the next day, so getByDate for the 10th returns
		// morning and night only.
		int nextDay = seconds(2012, 5, 11, 1);
		for (int time : new int[] { morning, night, nextDay }) {
			Reading reading = new Reading();
			reading.setDeviceId("dev1");
			reading.setStatus("n");
			reading.setTimestamp(time);
			reading.setData(new JSONObject());
			dao.save(reading);
		}
		ReadingRepository readings = ReadingRepositoryFactory.create(context);
		assertEquals(2, readings.getByDate(2012, 5, 10).size());
		// Both bounds are counted: night and nextDay are the two ends, and both come back.
		assertEquals(2, readings.listReadingsBetween(night, nextDay).size());

		readings.clearReadingsOnDate(2012, 5, 10);
		List left = readings.listReadings();
		assertEquals(1, left.size());
		assertEquals(nextDay, ((Reading) left.get(0)).getTimestamp());
	}

	@Test
	public void notificationMovesFromPendingToQueuedToSentInOneRowAndPurgeEmptiesTheStore() throws Exception {
		Notification message = new Notification();
		message.setStatus("n");
		message.setMessage("hello");
		RecordStoreFactory.create(context).saveRecord(message);

		NotificationDao dao = new NotificationDao(context);
		// getUnsent holds the "n" row; once it is saved as "q", it holds none.
		List pending = dao.getUnsent();
		assertEquals(1, pending.size());
		Notification queued = (Notification) pending.get(0);
		queued.setStatus("q");
		dao.save(queued);
		assertTrue(dao.getUnsent().isEmpty());
		queued.setStatus("s");
		dao.save(queued);

		// Still one row, so saving the fetched object updates its row rather than adding another.
		assertEquals(1, dao.count());
		android.database.Cursor all = dao.getAllCursor();
		// There is no moveToFirst here; the DAO hands the cursor over already on its first row.
		Notification sent = dao.toNotification(all);
		all.close();
		assertEquals("s", sent.getStatus());
		assertEquals("hello", sent.getMessage());

		// NotificationDao.deleteWhere deletes by foreign id, so purge must not go through deleteAll.
		RecordStoreFactory.create(context).purge();
		assertEquals(0, dao.count());
	}

	@Test
	public void savedDeviceAndAlertComeBackById() throws Exception {
		Device device = new Device();
		device.setDeviceId("dev2");
		device.setStatus("a");
		device.setProperties(new JSONObject("{\"name\":\"Ana\",\"color\":\"#102030\"}"));
		new DeviceDao(context).save(device);
		Device found = DeviceManager.getInstance(context).getDevice("dev2");
		assertEquals(device.getId(), found.getId());
		assertEquals("Ana", found.getDeviceName());
		// "#102030" becomes an opaque ARGB int, with alpha FF put before the six hex digits:
		// 0xFF102030.
		assertEquals(0xFF102030, found.getColor());
		// An unknown device id gives null, not an exception.
		assertNull(DeviceManager.getInstance(context).getDevice("nobody"));

		AlertStore alerts = AlertStoreFactory.create(context);
		Alert alert = new Alert();
		alert.setAlertId("a7");
		alert.setStatus("n");
		alert.setType("alertIn");
		alert.setInfo("info", "title", "School");
		alerts.insert(alert);
		// getById finds the alert both by the row id that insert sets and by its own alert id
		// string.
		assertEquals("School", alerts.getById(alert.getId()).getTitle());
		assertEquals(alert.getId(), alerts.getById("a7").getId());
	}

	@Test(expected = DaoException.class)
	public void daoFactoryRefusesACallerOutsideTheApiPackagesThoughItsFrameIsInTheStorePackage() throws Exception {
		// This frame is in the store package; the frames that called it are not in the api packages.
		DaoFactory.getSettingDao(context);
	}

	@Test
	public void polygonContainsAPointInsideAndNotOneOutside() throws Exception {
		// The coordinates are JSON strings; the square spans 0 to 2 on both axes.
		Polygon square = new Polygon(new JSONArray("[{\"lat\":\"0\",\"lon\":\"0\"},{\"lat\":\"0\",\"lon\":\"2\"},"
				+ "{\"lat\":\"2\",\"lon\":\"2\"},{\"lat\":\"2\",\"lon\":\"0\"}]"));
		assertTrue(square.contains(at(1, 1)));
		// The point (1, 3) lies beyond the longitude edge at 2.
		assertFalse(square.contains(at(1, 3)));
	}

	private static int seconds(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, which set(year, month, day, hour, minute)
		// would leave at the current time's values.
		c.clear();
		// Calendar months start at 0, so May, given as 5, is set as 4.
		c.set(year, month - 1, day, hour, 0);
		// Epoch seconds fit in an int only until 2038.
		return (int) (c.getTimeInMillis() / 1000);
	}

	private static Location at(double lat, double lon) {
		Location location = new Location("test");
		location.setLatitude(lat);
		location.setLongitude(lon);
		return location;
	}
}
