package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.notification.NotificationStoreFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.store.FamilyDevices;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

import familyserver.FamilyServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The messenger page of the main screen, with the family server stand-in: this phone (Ann's) and
 * Dad's phone are one family.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();
	private FamilyServer server;
	private SettingsStore settings;
	private String me;
	private String dad;

	@Before
	public void signedInFamily() throws Exception {
		server = FamilyServer.start(FamilyServer.PORT);
		new UserRegistrar(context).signUp("ann@example.com", "secret1");
		settings = SettingsFactory.create(context);
		// signUp has stored this phone's device id.
		me = settings.get("deviceId");
		dad = server.addDevice("ann@example.com", "Dad phone").getString("deviceId");
		FamilyDevices.add(context, dad, "Dad phone");
		// The pending message is static and outlives a test's screen.
		FamilyMessengerScreen.clearMessage();
		// Page 2 is the messenger page.
		Robolectric.buildActivity(MainScreen.class, new Intent(context, MainScreen.class).putExtra("page", 2)).setup();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void typedMessageIsPostedForTheFamily() throws Exception {
		FamilyMessengerScreen.messageInput.setText("Home at six");
		send();
		// The input is cleared once the post goes through.
		await(() -> FamilyMessengerScreen.messageInput.length() == 0);
		JSONObject forDad = notifications(dad, "GET", null);
		assertEquals(1, forDad.length());
		// Holds one entry, keyed by an id the server gives.
		JSONObject message = forDad.getJSONObject(forDad.keys().next());
		assertEquals("Home at six", message.getString("msg"));
		assertEquals(me, message.getString("senderDeviceId"));
	}

	@Test
	public void refreshShowsEachMessageWithItsSendersDevice() throws Exception {
		// Posted as Dad's phone, addressed to this phone.
		notifications(dad, "POST", new JSONArray().put(new JSONObject().put("msg", "Dinner is ready")
				.put("place", "device-messenger").put("senderDeviceId", dad).put("devices", new JSONArray().put(me))));
		FamilyMessengerScreen.messageInput.setText("Leaving school now");
		send();
		ListView list = (ListView) FamilyMessengerScreen.rootView.findViewById(R.id.lvFamilyMsgList);
		// Two rows: Dad's message and this phone's own.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The phone's own device comes from the server's devices answer at sign-up, named by its model.
		assertEquals("Dad phone", titleOf(list, "Dinner is ready"));
		assertEquals(Build.MODEL, titleOf(list, "Leaving school now"));
	}

	@Test
	public void failedPostKeepsTheMessagePendingAndOffersARetry() throws Exception {
		// Points the post at a device the server does not know, so the post fails.
		settings.put("notificationsURL", "d/unknown/notifications");
		FamilyMessengerScreen.messageInput.setText("Are you there?");
		send();
		await(() -> retryDialog() != null);
		Cursor stored = NotificationStoreFactory.create(context).queryAll();
		assertEquals(1, stored.getCount());
		stored.moveToFirst();
		// "n" marks the message as still pending.
		assertEquals("n", stored.getString(stored.getColumnIndex("_status")));
		assertEquals("Are you there?", FamilyMessengerScreen.messageInput.getText().toString());
	}

	@Test
	public void emptyInputSendsNothing() throws Exception {
		send();
		// The fetch that the button also starts stores its time when it is answered.
		await(() -> settings.get("notificationsLastSyncTime") != null);
		assertEquals(0, NotificationStoreFactory.create(context).queryAll().getCount());
		assertEquals(0, notifications(dad, "GET", null).length());
	}

	/** The title of the balloon that shows the text. */
	private static String titleOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time.
			MessageBallon row = (MessageBallon) list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(R.id.messageText)).getText().toString())) {
				return ((TextView) row.findViewById(R.id.messageTitle)).getText().toString();
			}
		}
		return null;
	}

	private AlertDialog retryDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && context.getString(R.string.problem_sync_msg)
					.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	private static void send() {
		FamilyMessengerScreen.rootView.findViewById(R.id.tvSend).performClick();
	}

	/** As a phone of the family talks to the server: a form post to its notifications URL. */
	private static JSONObject notifications(String deviceId, String cmd, JSONArray data) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + FamilyServer.PORT + "/d/" + deviceId
				+ "/notifications").openConnection();
		http.setDoOutput(true);
		// With no data this reads every notification (newerThan=0); with data it posts it.
		String form = "cmd=" + cmd + (data == null ? "&newerThan=0" : "&data=" + URLEncoder.encode(data.toString(), "UTF-8"));
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
			// The "\\A" delimiter makes the whole reply a single token.
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	/** The syncs run on worker threads, which post their result codes to the main looper. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms for up to 20 s of real time.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
