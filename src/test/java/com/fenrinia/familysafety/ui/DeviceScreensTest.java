package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.FamilyDevices;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

import familyserver.FamilyServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Scanner;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Dad's phone's alert occurrences, call history and callback, as this phone (Ann's, same family)
 * shows them, with the family server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Records are timestamped in epoch seconds relative to this.
	 */
	private final int now = CommonUtils.epochSecondsOf(Calendar.getInstance());
	private FamilyServer server;
	private String dad;

	@Before
	public void family() throws Exception {
		server = FamilyServer.start(FamilyServer.PORT);
		new UserRegistrar(context).signUp("ann@example.com", "secret1");
		// Dad exists on the server and in the local device list, which the screens need.
		dad = server.addDevice("ann@example.com", "Dad").getString("deviceId");
		FamilyDevices.add(context, dad, "Dad");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void dadsCallsShowNewestFirstWithTheirDirection() throws Exception {
		// The older call, one hour back, is posted first, so newest-first order comes from
		// sorting. The null name shows the number alone.
		post("calls", call(now - 3600, "Mom", "2125550123", "incoming"), call(now - 60, null, "2125550199", "missed"));
		ListView list = (ListView) open(CallHistory.class).findViewById(R.id.lvCalls);
		await(() -> list.getAdapter().getCount() == 2);
		View newest = list.getAdapter().getView(0, null, list);
		// The number is shown formatted as "(212) 555-0199".
		assertEquals("(212) 555-0199", text(newest, R.id.tvCallTitle));
		assertEquals(R.drawable.call_lost, icon(newest));
		View older = list.getAdapter().getView(1, null, list);
		assertEquals("Mom - (212) 555-0123", text(older, R.id.tvCallTitle));
		assertEquals(R.drawable.call_received, icon(older));
	}

	@Test
	public void dadsAlertOccurrencesShowNewestFirstWithTheirAlertAndPlace() throws Exception {
		Alert school = new Alert();
		school.setAlertId("a1");
		school.setStatus("s");
		school.setType("alertIn");
		school.setInfo("info", "title", "School");
		AlertStoreFactory.create(context).insert(school);
		// The occurrence's alertId "a1" matches the locally stored alert, which supplies the
		// title.
		post("occurrences", occurrence(now - 7200, "Main St 1"), occurrence(now - 60, "Main St 2"));
		ListView list = (ListView) open(AlertOccurrences.class).findViewById(R.id.lvOccurrences);
		await(() -> list.getAdapter().getCount() == 2);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("School", text(newest, R.id.tvAlertTitle));
		assertEquals("Main St 2", text(newest, R.id.tvAlertAddress));
		assertEquals("Main St 1", text(list.getAdapter().getView(1, null, list), R.id.tvAlertAddress));
	}

	@Test
	public void callbackSendsNothingWithoutANumberAndAsksTheServerWithOne() throws Exception {
		Activity callback = open(Callback.class);
		callback.findViewById(R.id.btnCallback).performClick();
		// Without a number no dialog appears, and the test expects nothing to be sent.
		assertEquals(null, ShadowAlertDialog.getLatestDialog());
		((EditText) callback.findViewById(R.id.etNumberToCall)).setText("2125550123");
		callback.findViewById(R.id.btnCallback).performClick();
		await(() -> commands().length() == 1);
		// The command's key is not known, so the first key is taken.
		JSONObject command = commands().getJSONObject(commands().keys().next());
		assertEquals(dad, command.getString("deviceId"));
		assertEquals("2125550123", command.getString("number"));
	}

	@Test
	public void failedCallsSyncOffersARetry() throws Exception {
		// Saved so that it can be restored. Pointing at an unknown device makes the sync fail.
		String callsURL = SettingsFactory.create(context).get("callsURL");
		SettingsFactory.create(context).put("callsURL", "d/unknown/calls");
		post("calls", call(now - 60, "Mom", "2125550123", "incoming"));
		Activity history = open(CallHistory.class);
		ListView list = (ListView) history.findViewById(R.id.lvCalls);
		// A failure leaves nothing to poll, so the test waits a fixed second while running the
		// looper.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		history.findViewById(R.id.btnImgSync).performClick();
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.problem_sync_msg), shadowOf(retry).getMessage().toString());
		// Restored before the retry, so the retry can succeed.
		SettingsFactory.create(context).put("callsURL", callsURL);
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> list.getAdapter().getCount() == 1);
	}

	private Activity open(Class<? extends Activity> screen) {
		// Each screen reads the device it shows from the deviceId extra.
		return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("deviceId", dad)).setup().get();
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.ivCallIcon)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private JSONObject call(int timestamp, String name, String number, String way) throws Exception {
		// Every call lasts 30.
		return new JSONObject().put("deviceId", dad).put("timestamp", timestamp).put("name", name)
				.put("phoneNumber", number).put("eventWay", way).put("duration", 30);
	}

	private JSONObject occurrence(int timestamp, String address) throws Exception {
		return new JSONObject().put("deviceId", dad).put("alertId", "a1").put("timestamp", timestamp)
				.put("startTranslatedAddress", address);
	}

	/** As Dad's phone posts its records to the server. */
	private void post(String kind, JSONObject... records) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject record : records) {
			data.put(record);
		}
		// Sent as a URL-encoded form field, so the JSON survives "&" and "=".
		form(kind, "cmd=POST&data=" + URLEncoder.encode(data.toString(), "UTF-8"));
	}

	/** The commands the server holds for the family. */
	private JSONObject commands() {
		try {
			return new JSONObject(form("commands", "cmd=GET"));
		} catch (Exception e) {
			// Unchecked, so the method can be used inside a BooleanSupplier.
			throw new IllegalStateException(e);
		}
	}

	private String form(String kind, String body) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + FamilyServer.PORT + "/d/" + dad + "/"
				+ kind).openConnection();
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** Replies come on worker threads; runs the main thread's tasks until done. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
