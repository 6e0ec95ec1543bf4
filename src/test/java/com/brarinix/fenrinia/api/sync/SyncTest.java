package com.brarinix.fenrinia.api.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;
import com.brarinix.fenrinia.api.store.DaoFactory;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.store.StoreFixture;
import com.brarinix.fenrinia.api.store.NotificationDao;
import com.brarinix.fenrinia.api.tasks.TaskManager;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.ZmApplication;

import familyserver.FamilyServer;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private FamilyServer server;
	private Context app;

	@Before
	public void startServer() throws Exception {
		// Every test uses the one fixed port, so stopServer must free it before the next test
		// starts its own server.
		server = FamilyServer.start(FamilyServer.PORT);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** Keeps the server's device answer as the phone's settings, as a signed-in phone has them. */
	private String signIn(JSONObject answer) throws Exception {
		SettingsStore settings = SettingsFactory.create(app);
		for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
			String key = keys.next();
			// Every value is stored as a string, whatever its JSON type.
			settings.put(key, answer.getString(key));
		}
		return answer.getString("deviceId");
	}

	/** Replies come on the requests' worker thread; runs the main thread's tasks until done. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms each, about five seconds, before the assertion fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Idling the main looper runs the callbacks that the worker thread posted to it.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void pendingReadingIsPostedAndComesBackInTheDaysFetch() throws Exception {
		String deviceId = signIn(server.addDevice("family@example.com", "Mom"));
		// Sticky, so the battery level is there for whoever asks later: 40 of a scale of 100,
		// which the last assertion reads back.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		TaskManager.getInstance(app).execute();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.37);
		fix.setLongitude(4.89);
		// The fix carries the current time, so it counts as today's for the fetch below.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ReadingRepository readings = ReadingRepositoryFactory.create(app);
		// The round's post is answered before its fetch, which brings the reading back as "a".
		await(() -> "a".equals(readings.getLastReading(deviceId).getStatus()));

		int[] today = CommonUtils.currentDate();
		// Cleared locally, so the reading can only come back through the server's fetch.
		readings.clearReadingsOnDate(today[0], today[1], today[2]);
		assertTrue(readings.getByDate(today[0], today[1], today[2]).isEmpty());
		SyncFactory.createReadingSync(app).fetchReadings(today[0], today[1], today[2]);
		await(() -> readings.getByDate(today[0], today[1], today[2]).size() == 1);
		// A tolerance of 1e-9 means the latitude must survive the round trip as the same double.
		assertEquals(52.37, readings.getLastReading(deviceId).getLocation().getLatitude(), 1e-9);
		assertEquals(40, readings.getLastReading(deviceId).getData().getInt("battery"));
	}

	@Test
	public void readingsOfAnotherFamilyDeviceArriveInTheFetch() throws Exception {
		signIn(server.addDevice("family@example.com", "Mom"));
		JSONObject dad = server.addDevice("family@example.com", "Dad");
		int now = CommonUtils.epochSecondsOf(java.util.Calendar.getInstance());
		// The post uses Dad's own readings URL, as if it came from his phone.
		HttpRequest post = HttpRequestFactory.create(app, dad.getString("readingsURL"));
		post.addParam("cmd", "POST");
		post.addParam("data", new JSONArray().put(new JSONObject().put("deviceId", dad.getString("deviceId"))
				.put("timestamp", now).put("readings", new JSONObject().put("battery", 80))).toString());
		// Synchronous, so Dad's reading is on the server before the sync asks for it.
		post.execute();

		SyncFactory.createReadingSync(app).sync();
		ReadingRepository readings = ReadingRepositoryFactory.create(app);
		String dadsId = dad.getString("deviceId");
		await(() -> readings.getLastReading(dadsId).getTimestamp() == now);
		assertEquals(80, readings.getLastReading(dadsId).getData().getInt("battery"));
	}

	@Test
	public void messageReachesTheOtherPhoneAndBothScreensLearnTheSyncEnded() throws Exception {
		JSONObject dad = server.addDevice("family@example.com", "Dad");
		signIn(server.addDevice("family@example.com", "Mom"));
		Notification message = new Notification();
		message.setMessage("home at six");
		message.setStatus("n");
		RecordStoreFactory.create(app).save(message);
		// Three flags: the post and the fetch of Mom's send, then the fetch that Dad's sync runs.
		final boolean[] ended = {false, false, false};
		((ZmApplication) app).setTask31(() -> ended[0] = true);
		((ZmApplication) app).setTask29(() -> ended[1] = true);
		RecordStoreFactory.create(app).send(false);
		// Posted (31), then fetched (29).
		await(() -> ended[0] && ended[1]);

		// Storing Dad's answer as the settings makes the same app act as Dad's phone.
		signIn(dad);
		((ZmApplication) app).setTask29(() -> ended[2] = true);
		SyncFactory.createNotificationSync(app).sync();
		await(() -> ended[2]);
		NotificationDao dao = DaoFactory.getNotificationDao(app);
		Cursor all = dao.getAllCursor();
		String received = null;
		for (; !all.isAfterLast(); all.moveToNext()) {
			Notification stored = dao.toNotification(all);
			// Only received messages are stored as "a"; the filter skips the copy Mom's send left
			// in the same database.
			if ("a".equals(stored.getStatus())) {
				received = stored.getMessage();
			}
		}
		all.close();
		assertEquals("home at six", received);
	}

	@Test
	public void failedUrgentMessagePostGoesBackToPendingAndIsRetried() throws Exception {
		signIn(server.addDevice("family@example.com", "Mom"));
		// A URL the server doesn't know answers 404.
		SettingsFactory.create(app).put("notificationsURL", "d/nobody/notifications");
		Notification message = new Notification();
		message.setMessage("on my way");
		message.setStatus("n");
		RecordStoreFactory.create(app).save(message);
		final boolean[] failed = {false, false};
		((ZmApplication) app).setTask32(() -> failed[0] = true);
		((ZmApplication) app).setTask30(() -> failed[1] = true);

		// setUrgent(true) on its own sets the post going; no sync() call follows.
		SyncFactory.createNotificationSync(app).setUrgent(true);
		// Both the post (32) and the fetch that follows it (30) fail.
		await(() -> failed[0] && failed[1]);
		// The failed message is back among the unsent, neither lost nor left queued.
		assertEquals(1, DaoFactory.getNotificationDao(app).getUnsent().size());
		// The retry waits urgentPostRetryInterval, two minutes by default.
		assertEquals(SystemClock.uptimeMillis() + 120000,
				shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
	}

	@Test
	public void aSecondSyncBeforeTheFirstPostIsAnsweredLeavesNothingQueued() throws Exception {
		String deviceId = signIn(server.addDevice("family@example.com", "Mom"));
		StoreFixture.saveReading(app, deviceId, CommonUtils.epochSecondsOf(null), 52.37, 4.89);
		Notification message = new Notification();
		message.setMessage("at school");
		message.setStatus("n");
		RecordStoreFactory.create(app).save(message);
		// The requests' worker is held until both syncs of each kind have run.
		final CountDownLatch hold = new CountDownLatch(1);
		// The "hold" request fails, and its error callback blocks the worker until released. Since
		// requests run in order, everything queued after it waits.
		HttpRequest holder = HttpRequestFactory.create(app, "hold");
		holder.setCallback(new HttpCallback() {
			@Override
			public void onError() {
				try {
					hold.await();
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		});
		holder.executeAsync();
		ReadingSync readings = SyncFactory.createReadingSync(app);
		// Two fetches and, below, two syncs queue up behind the hold, so each second call starts
		// before the first is answered.
		readings.fetchReadings(2012, 5, 10);
		readings.fetchReadings(2012, 5, 11);
		NotificationSync messages = SyncFactory.createNotificationSync(app);
		messages.sync();
		messages.sync();
		// Set only after the syncs are queued, so only their posts can set it.
		final boolean[] posted = {false};
		((ZmApplication) app).setTask31(() -> posted[0] = true);
		hold.countDown();

		await(() -> posted[0]);
		// Both records must end as "s"; the second sync must not leave either of them "q".
		assertEquals("s", StoreFixture.messages(app).get(0).getStatus());
		assertEquals("s", ReadingRepositoryFactory.create(app).getLastReading(deviceId).getStatus());
	}
}
