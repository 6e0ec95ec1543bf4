package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.store.FamilyDevices;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.ui.maputils.DeviceItemizedOverlay;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;
import com.fenrinia.phoneLocator.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

import familyserver.FamilyServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map page of the main screen, with the family server stand-in holding the readings of Dad's
 * and Kid's phones. Robolectric does not run an activity inside a TabHost, so the test starts the
 * page's mapActivity itself, as the tab host does on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest {
	/**
	 * Microdegrees: 52370000 is 52.37°.
	 */
	private static final GeoPoint AMSTERDAM = new GeoPoint(52370000, 4890000);
	private static final GeoPoint NEW_YORK = new GeoPoint(40710000, -74000000);
	private static final GeoPoint PARIS = new GeoPoint(48860000, 2350000);

	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();
	private FamilyServer server;
	private String dad;
	private String kid;
	private final int now = CommonUtils.epochSecondsOf(Calendar.getInstance());
	private ActivityController<MainScreen> mainScreen;

	@Before
	public void family() throws Exception {
		// Fixed port; stopped in stopServer after each test.
		server = FamilyServer.start(FamilyServer.PORT);
		new UserRegistrar(context).signUp("ann@example.com", "secret1");
		dad = server.addDevice("ann@example.com", "Dad").getString("deviceId");
		kid = server.addDevice("ann@example.com", "Kid").getString("deviceId");
		FamilyDevices.add(context, dad, "Dad");
		FamilyDevices.add(context, kid, "Kid");
		// The cache is static; nulled so a test never sees readings cached by an earlier one.
		LocationCache.cache = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void daysReadingsAreMarkersAtTheirPlacesThatOpenTheirDevicesPopup() throws Exception {
		postReading(dad, now - 60, AMSTERDAM);
		postReading(kid, now - 120, NEW_YORK);
		ZmCustomMapview map = openMapPage();
		await(() -> markers(map) == 2);
		assertEquals("Dad", tapName(map, AMSTERDAM));
		Dialog kidsPopup = tap(map, NEW_YORK);
		assertEquals("Kid", name(kidsPopup));
		// Its tabs open the device's screens for it.
		kidsPopup.findViewById(R.id.btnTab3).performClick();
		Intent calls = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CallHistory.class.getName(), calls.getComponent().getClassName());
		assertEquals(kid, calls.getStringExtra("deviceId"));
	}

	@Test
	public void nextThenPreviousDayComesBackToTheFirstDaysMarkers() throws Exception {
		// A premium account, so past days load instead of bringing up the upgrade dialog.
		SettingsFactory.create(context).put("accountType", "premium");
		SettingsFactory.create(context).put("accountCTime", String.valueOf(now));
		SettingsFactory.create(context).put("accountTrialDays", "30");
		new UserRegistrar(context);
		postReading(dad, now - 60, AMSTERDAM);
		// One day earlier: 86400 s.
		postReading(dad, now - 86400, PARIS);
		postReading(kid, now - 86400, NEW_YORK);
		ZmCustomMapview map = openMapPage();
		// Today holds only Dad's reading, so there is one marker; yesterday holds one reading per
		// device, so there are two.
		await(() -> markers(map) == 1);
		click(R.id.btnPreviousDay);
		await(() -> markers(map) == 2);
		click(R.id.btnNextDay);
		await(() -> markers(map) == 1);
		assertEquals("Dad", tapName(map, AMSTERDAM));
		click(R.id.btnPreviousDay);
		await(() -> markers(map) == 2);
		assertEquals("Dad", tapName(map, PARIS));
		assertEquals("Kid", tapName(map, NEW_YORK));
	}

	@Test
	public void pastDayOnAFreeAccountOpensTheUpgradeDialog() throws Exception {
		// The default account is free.
		openMapPage();
		click(R.id.btnPreviousDay);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnUpgrade).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(upgrade.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void refusedPastDayPickOnAFreeAccountStillShowsTodayAfterAResume() throws Exception {
		postReading(dad, now - 60, AMSTERDAM);
		postReading(dad, now - 86400, PARIS);
		ZmCustomMapview map = openMapPage();
		await(() -> markers(map) == 1);
		click(R.id.deviceTimeDisplay);
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) picker.findViewById(R.id.dpDay)).updateDate(yesterday.get(Calendar.YEAR),
				yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.btnConfirmDate).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		picker.dismiss();

		// The day shown must still be today after the screen is paused and resumed.
		mainScreen.pause().resume();
		LocalizationScreen page = ((ZmApplication) context).getMainMapScreen();
		await(() -> !page.loadingData);
		TextView day = (TextView) page.getView().findViewById(R.id.deviceTimeDisplayDay);
		// The day is shown as two digits, e.g. "05".
		assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), day.getText().toString());
		assertEquals("Dad", tapName(map, AMSTERDAM));
	}

	@Test
	public void eachPickedPastDayLoadsItsOwnReadings() throws Exception {
		SettingsFactory.create(context).put("accountType", "premium");
		SettingsFactory.create(context).put("accountCTime", String.valueOf(now));
		SettingsFactory.create(context).put("accountTrialDays", "30");
		// Last year, so both picked days are in the past whatever today's date is.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
		postReading(dad, noon(year, Calendar.FEBRUARY, 11), AMSTERDAM);
		postReading(dad, noon(year, Calendar.DECEMBER, 1), PARIS);
		ZmCustomMapview map = openMapPage();
		LocalizationScreen page = ((ZmApplication) context).getMainMapScreen();
		pickDay(year, Calendar.FEBRUARY, 11);
		await(() -> !page.loadingData && markers(map) == 1);
		assertEquals("Dad", tapName(map, AMSTERDAM));
		pickDay(year, Calendar.DECEMBER, 1);
		await(() -> !page.loadingData && markers(map) == 1);
		assertEquals("Dad", tapName(map, PARIS));
	}

	@Test
	public void cachedLocationSearchGoesNeitherBeforeNorAfterTheAskedTime() throws Exception {
		final int[] fetched = {0};
		// The callback counts fetches; one happens as soon as the cache is made.
		LocationCache locations = new LocationCache(context, null, () -> fetched[0]++, null, null);
		await(() -> fetched[0] == 1);
		// Both times lie outside the cached window, which then moves to them.
		int asked = now - 5 * 86400;
		cacheTimes(dad, asked - 1000, asked + 1000);
		// Only the reading after the asked time may come back, never the one 1000 s before; this
		// search outside the window starts a second fetch.
		assertEquals(asked + 1000, locations.findLocationAfter(dad, asked).time);
		await(() -> fetched[0] == 2);
		int later = asked + 2 * 86400;
		cacheTimes(dad, later - 1000, later + 1000);
		// Here only the one 1000 s before may come back, never the one after.
		assertEquals(later - 1000, locations.findLocationBefore(dad, later).time);
	}

	private static void cacheTimes(String deviceId, int... times) {
		java.util.Map<Integer, CachedLocation> byTime = new java.util.HashMap<Integer, CachedLocation>();
		for (int time : times) {
			CachedLocation location = new CachedLocation();
			location.time = time;
			byTime.put(time, location);
		}
		// Replaces the whole entry for the device in the static cache.
		LocationCache.cache.put(deviceId, byTime);
	}

	private static int noon(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, day, 12, 0, 0);
		// Local noon keeps the time inside the asked day in this time zone; the milliseconds
		// Calendar keeps from now are dropped by the division.
		return (int) (c.getTimeInMillis() / 1000);
	}

	private void pickDay(int year, int month, int day) {
		click(R.id.deviceTimeDisplay);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.dpDay)).updateDate(year, month, day);
		picker.findViewById(R.id.btnConfirmDate).performClick();
	}

	private ZmCustomMapview openMapPage() {
		// mapActivity is started first, as the tab host would do, before the main screen opens on
		// page 1.
		Robolectric.buildActivity(mapActivity.class).setup();
		mainScreen = Robolectric.buildActivity(MainScreen.class, new Intent(context, MainScreen.class).putExtra("page", 1)).setup();
		return ((ZmApplication) context).getMapView();
	}

	private void click(int id) {
		((ZmApplication) context).getMainMapScreen().getView().findViewById(id).performClick();
	}

	private static int markers(ZmCustomMapview map) {
		int count = 0;
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof DeviceItemizedOverlay) {
				count++;
			}
		}
		return count;
	}

	private static String tapName(ZmCustomMapview map, GeoPoint place) {
		Dialog popup = tap(map, place);
		popup.dismiss();
		return name(popup);
	}

	/** Taps just above the place's pixel (a marker stands on its point); gives the popup it opened. */
	private static Dialog tap(ZmCustomMapview map, GeoPoint place) {
		// The touch goes 10 px above the place's pixel, where the marker is drawn.
		Point p = map.getProjection().toPixels(place, new Point());
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
		// The latest dialog is taken to be the popup this tap opened.
		return ShadowDialog.getLatestDialog();
	}

	private static String name(Dialog popup) {
		return ((TextView) popup.findViewById(R.id.tvPersonName)).getText().toString();
	}

	/** As the device's phone posts a reading to the server. */
	private static void postReading(String deviceId, int timestamp, GeoPoint place) throws Exception {
		// From microdegrees to degrees: 52370000 / 1E6 = 52.37.
		JSONObject loc = new JSONObject().put("lat", place.getLatitudeE6() / 1E6).put("lon", place.getLongitudeE6() / 1E6);
		JSONArray data = new JSONArray().put(new JSONObject().put("deviceId", deviceId).put("timestamp", timestamp)
				.put("readings", new JSONObject().put("pos", new JSONObject().put("loc", loc))));
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + FamilyServer.PORT + "/d/" + deviceId
				+ "/readings").openConnection();
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		// A form body with the readings JSON URL-encoded as the data field.
		out.write(("cmd=POST&data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes("UTF-8"));
		out.close();
		assertEquals(200, http.getResponseCode());
	}

	/** Replies come on worker threads; runs the main thread's tasks until done. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 s of sleep, before the final assert fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
