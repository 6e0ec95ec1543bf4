package com.fenrinia.familysafety.ui;

import static com.fenrinia.familysafety.ui.MessengerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TimePicker;

import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.FamilyDevices;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import familyserver.FamilyServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The alerts page, AddAlert and AddAlertInfo, with the family server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();
	private FamilyServer server;
	private String dad;
	private long dadRow;
	private MainScreen main;

	@Before
	public void signedInFamily() throws Exception {
		server = FamilyServer.start(FamilyServer.PORT);
		new UserRegistrar(context).signUp("ann@example.com", "secret1");
		// Dad's phone exists on the server by its device id, and locally as a row whose id alerts
		// list in "devices".
		dad = server.addDevice("ann@example.com", "Dad phone").getString("deviceId");
		dadRow = FamilyDevices.add(context, dad, "Dad phone");
		// The help animation is not under test here.
		context.getSharedPreferences("alertsPref", 0).edit().putBoolean("alwaysSkipAnimation", true).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void drawnAlertIsSavedPostedAndListed() throws Exception {
		openAlertsPage();
		main.findViewById(R.id.btnAddAlert).performClick();
		AddAlert add = Robolectric.buildActivity(AddAlert.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// A square, then a stroke back across its first side closes the route.
		MapView map = (MapView) add.findViewById(R.id.mapview);
		// Screen pixels. The last stroke, from (100, 200) to (150, 40), crosses y = 100 at about x
		// = 131, inside the first side's 100 to 200.
		int[][] taps = { { 100, 100 }, { 200, 100 }, { 200, 200 }, { 100, 200 }, { 150, 40 } };
		for (int[] tap : taps) {
			tap(map, tap[0], tap[1]);
		}
		assertTrue(AddAlert.routeFound);
		// More points than an empty JSON array.
		assertTrue(AddAlert.geoPointsToJson().length() > 3);

		add.findViewById(R.id.btnAddAlertInfo).performClick();
		AddAlertInfo info = openInfo(add);
		((EditText) info.findViewById(R.id.etAlertTitle)).setText("School");
		info.findViewById(R.id.llDevices).performClick();
		AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the only device, Dad's phone.
		devices.findViewById(R.id.cbDevice).performClick();
		click(devices, DialogInterface.BUTTON_POSITIVE);
		info.findViewById(R.id.llStartTime).performClick();
		AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
		((TimePicker) find(time.getWindow().getDecorView(), TimePicker.class)).setCurrentHour(8);
		click(time, DialogInterface.BUTTON_POSITIVE);
		info.findViewById(R.id.btnSave).performClick();

		// The first alert in the fresh database is expected to get id 1.
		Alert stored = AlertStoreFactory.create(context).getById(1L);
		assertEquals("School", stored.getTitle());
		assertEquals("08h00", stored.getStartTime());
		assertEquals(1, stored.getDevices().size());
		// The alert reaches the server and the list asynchronously, so both are polled.
		await(() -> familyAlerts().contains("School"));
		await(() -> AlertsScreen.alertsList.getAdapter().getCount() == 1);
		assertEquals("School", ((AlertRow) AlertsScreen.alertsList.getAdapter().getItem(0)).title.toString());
	}

	@Test
	public void onlyAStrokeThatCrossesAnEarlierOneClosesTheRoute() throws Exception {
		// Points as latitude and longitude in microdegrees: a stroke at a right angle across the
		// first one; one beside the first, parallel to it; one whose line passes the first's end.
		int[][][] drawings = { { { 1000, 1000 }, { 3000, 1000 }, { 3000, 3000 }, { 2000, 3000 }, { 2000, 0 } },
				{ { 1000, 1000 }, { 1000, 3000 }, { 2000, 2000 }, { 2000, 0 } },
				{ { 1000, 1000 }, { 3000, 1000 }, { 5000, 2000 }, { 4000, 0 } } };
		boolean[] closes = { true, false, false };
		for (int i = 0; i < drawings.length; i++) {
			// A new AddAlert for each drawing. The test relies on its setup clearing the static
			// points and routeFound.
			Robolectric.buildActivity(AddAlert.class).setup();
			for (int[] point : drawings[i]) {
				AddAlert.addGeoPoint(point[0], point[1]);
			}
			assertEquals("drawing " + i, closes[i], AddAlert.routeFound);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void helpAnimationRunsToItsEndAndLeavesTheShapeDrawnOnce() {
		// Only this test turns the help animation back on.
		context.getSharedPreferences("alertsPref", 0).edit().putBoolean("alwaysSkipAnimation", false).commit();
		AddAlert add = Robolectric.buildActivity(AddAlert.class).setup().get();
		// Twelve points: fourteen ticks of a second, then the whole shape.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		MapView map = (MapView) add.findViewById(R.id.mapview);
		Bitmap shown = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(shown));
		// The same overlays drawn once, in the normal pass, over the map's background.
		Bitmap once = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(once);
		canvas.drawColor(0xFFE8E4DA);
		for (Overlay overlay : map.getOverlays()) {
			overlay.draw(canvas, map, false);
		}
		// Pixel-identical output means the animation left no extra copy of the shape on the map.
		assertTrue(once.sameAs(shown));
	}

	@Test
	public void alertWithoutTitleOrDayIsRefused() throws Exception {
		// The route and colour extras are enough to open the info screen without drawing.
		Intent intent = new Intent(context, AddAlertInfo.class).putExtra("alertGeoPoints", "[]").putExtra("alertColor", "rgb(0, 0, 0)");
		AddAlertInfo info = Robolectric.buildActivity(AddAlertInfo.class, intent).setup().get();
		info.findViewById(R.id.btnSave).performClick();
		assertEquals(context.getString(R.string.alert_title_missing), message());

		((EditText) info.findViewById(R.id.etAlertTitle)).setText("Park");
		info.findViewById(R.id.llDays).performClick();
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		// Every day starts checked, so each checked box is clicked off.
		uncheckAll(days.getWindow().getDecorView());
		click(days, DialogInterface.BUTTON_POSITIVE);
		info.findViewById(R.id.btnSave).performClick();
		assertEquals(context.getString(R.string.no_days_selected), message());
		assertFalse(info.isFinishing());
		// Both refusals leave nothing stored.
		assertEquals(null, AlertStoreFactory.create(context).getById(1L));
	}

	@Test
	public void editingChangesTheStoredAlert() throws Exception {
		long id = storeAlert("Park");
		openAlertsPage();
		// row() builds a detached copy of the row. Its edit click still reaches main and starts
		// AddAlert.
		row(0).findViewById(R.id.rlEditAlert).performClick();
		AddAlert add = Robolectric.buildActivity(AddAlert.class, shadowOf(main).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.btnAddAlertInfo).performClick();
		AddAlertInfo info = openInfo(add);
		EditText title = (EditText) info.findViewById(R.id.etAlertTitle);
		assertEquals("Park", title.getText().toString());
		title.setText("Big park");
		info.findViewById(R.id.btnSave).performClick();
		Alert stored = AlertStoreFactory.create(context).getById(id);
		assertEquals("Big park", stored.getTitle());
		assertEquals(AddAlert.geoPointsToJson().length(), stored.getPoints().length());
		// The edit reaches the server (and its sync ends before the next test).
		await(() -> familyAlerts().contains("Big park"));
	}

	@Test
	public void deleteAfterConfirmationRemovesTheAlertFromListAndServer() throws Exception {
		storeAlert("Park");
		openAlertsPage();
		// The alert must be on the server before deleting, so the deletion has something to mark.
		AlertsScreen.syncAlerts();
		await(() -> familyAlerts().contains("Park"));
		// The list's live child, not a row() copy, so the edit mode's visibility change shows on
		// it.
		View remove = AlertsScreen.alertsList.getChildAt(0).findViewById(R.id.ivRemoveAlert);
		main.findViewById(R.id.btnEditAlerts).performClick();
		assertEquals(View.VISIBLE, remove.getVisibility());
		remove.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The alert stays listed until the dialog is confirmed.
		assertEquals(1, AlertsScreen.alertsList.getAdapter().getCount());
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, AlertsScreen.alertsList.getAdapter().getCount());
		// The server keeps the deleted alert, with status "d".
		await(() -> familyAlerts().contains("\"status\":\"d\""));
	}

	private void openAlertsPage() {
		// Page 0 of MainScreen holds the alerts.
		main = Robolectric.buildActivity(MainScreen.class, new Intent(context, MainScreen.class).putExtra("page", 0)).setup().get();
	}

	private static AddAlertInfo openInfo(Activity add) {
		return Robolectric.buildActivity(AddAlertInfo.class, shadowOf(add).getNextStartedActivity()).setup().get();
	}

	private static View row(int position) {
		ListAdapter adapter = AlertsScreen.alertsList.getAdapter();
		// A null convertView makes the adapter build a new row view.
		return adapter.getView(position, null, AlertsScreen.alertsList);
	}

	/** Dialog buttons report their click through the main looper. */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** An alert around a block, for Dad's phone, every day, as AddAlertInfo stores one. */
	private long storeAlert(String title) throws Exception {
		Alert alert = new Alert();
		alert.setAlertId("0");
		alert.setStatus("n");
		alert.setSyncTime(0);
		alert.setType("alertIn");
		alert.setInfo("info", "title", title);
		alert.setInfo("parameters", "color", "rgb(0, 0, 255)");
		alert.setInfo("parameters", "startTime", "00h00");
		alert.setInfo("parameters", "endTime", "23h59");
		for (String day : new String[] { "sun", "mon", "tue", "wed", "thu", "fri", "sat" }) {
			alert.setInfo("parameters", day, "1");
		}
		org.json.JSONArray points = new org.json.JSONArray();
		// A closed ring, with the first point repeated last, around a block of 0.01 degrees.
		for (double[] p : new double[][] { { 1.0, 1.0 }, { 1.0, 1.01 }, { 1.01, 1.01 }, { 1.01, 1.0 }, { 1.0, 1.0 } }) {
			points.put(new JSONObject().put("lat", "" + p[0]).put("lon", "" + p[1]));
		}
		alert.setProperty("points", points);
		alert.setProperty("devices", new org.json.JSONArray().put("" + dadRow));
		AlertStoreFactory.create(context).insert(alert);
		// Matches the id the first insert into the fresh database is expected to get.
		return 1L;
	}

	/** The family's alerts as the server keeps them, asked as Dad's phone asks. */
	private String familyAlerts() {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + FamilyServer.PORT + "/d/" + dad
					+ "/alerts").openConnection();
			// Sending a body makes HttpURLConnection use POST.
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write("cmd=GET&newerThan=0".getBytes("UTF-8"));
			}
			try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
				// "\\A" never matches after the start, so the whole reply is read as one token.
				return in.useDelimiter("\\A").next();
			}
		} catch (Exception e) {
			// Unchecked, so the method can be called inside a BooleanSupplier.
			throw new AssertionError(e);
		}
	}

	private static void tap(View view, int x, int y) {
		// Down and up at the same point and time make a tap rather than a drag.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Depth-first. Returns the first match, or null if there is none.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void uncheckAll(View view) {
		if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			uncheckAll(((ViewGroup) view).getChildAt(i));
		}
	}
}
