package com.fenrinia.familysafety.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;
import com.brarinix.fenrinia.api.store.FreshDatabase;

import familyserver.FamilyServer;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push receiver: the push service (which can't exist here) is played by the test's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context app = RuntimeEnvironment.getApplication();
	private FamilyServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void pushMessageRunsTheMessagesSync() throws Exception {
		// The server is up before signUp, which registers this phone on it.
		server = FamilyServer.start(FamilyServer.PORT);
		new UserRegistrar(app).signUp("ann@example.com", "secret1");
		String me = SettingsFactory.create(app).get("deviceId");
		// Dad's device joins the same account, so his notice can name this phone as its receiver.
		String dad = server.addDevice("ann@example.com", "Dad phone").getString("deviceId");
		HttpRequest post = HttpRequestFactory.create(app, "d/" + dad + "/notifications");
		post.addParam("cmd", "POST");
		post.addParam("data", new JSONArray().put(new JSONObject().put("msg", "Dinner is ready")
				.put("place", "device-messenger").put("devices", new JSONArray().put(me))).toString());
		// Synchronous, so the message is on the server before the push arrives.
		post.execute();

		// The category names this app's package, as the push service's own broadcasts do; "sync"
		// set to "messages" asks for the messages sync.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("sync", "messages"));
		// One row: the fetched message, since this phone has sent none.
		await(() -> RecordStoreFactory.create(app).queryAll().getCount() == 1);
	}

	/** Replies come on the requests' worker thread; runs the main thread's tasks until done. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms each, about five seconds, before the assertion fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
