package com.fenrinia.familysafety.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.records.ValueHolder;
import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.ui.WebViewActivity;
import com.fenrinia.familysafety.ui.ZmDialogActivity;
import com.fenrinia.phoneLocator.R;

import familyserver.FamilyServer;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Server notices: the messages sync fetches one, and AlertDispatcher shows it the way its place says.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context app = RuntimeEnvironment.getApplication();
	private FamilyServer server;

	@Before
	public void startServer() throws Exception {
		server = FamilyServer.start(FamilyServer.PORT);
		// Every test signs up on its own freshly started server; the rule empties the database
		// afterwards.
		new UserRegistrar(app).signUp("ann@example.com", "secret1");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The server holds a notice for this phone; the messages sync fetches it. */
	private void fetchNotice(String place) throws Exception {
		String me = SettingsFactory.create(app).get("deviceId");
		String dad = server.addDevice("ann@example.com", "Dad phone").getString("deviceId");
		HttpRequest post = HttpRequestFactory.create(app, "d/" + dad + "/notifications");
		post.addParam("cmd", "POST");
		// title, msg and url go into the notice, and place picks how it is shown.
		post.addParam("data", new JSONArray().put(new JSONObject().put("title", "School").put("msg", "Closed tomorrow")
				.put("place", place).put("url", "http://school.example/news").put("devices", new JSONArray().put(me))).toString());
		post.execute();
		// The sync is asynchronous, so each test waits for its own effect.
		SyncFactory.createNotificationSync(app).sync();
	}

	@Test
	public void dialogNoticeOpensTheDialogScreenWithItsTitleAndMessage() throws Exception {
		fetchNotice("device-dialog");
		// peek leaves the intent in place; the next line takes it.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Built from the started intent, so its extras carry the title and the message.
		ZmDialogActivity dialog = Robolectric.buildActivity(ZmDialogActivity.class, opened).setup().get();
		assertEquals("School", dialog.getTitle().toString());
		assertEquals("Closed tomorrow", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		// isFinishing is true straight after the click, without running the looper.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void toastNoticeShowsTheToast() throws Exception {
		fetchNotice("device-toast");
		// Only the latest toast is compared.
		await(() -> "Closed tomorrow".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void notificationNoticeIsPostedAndOpensItsPage() throws Exception {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		fetchNotice("device-notification");
		await(() -> shadowOf(notifications).size() == 1);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("School", shadowOf(posted).getContentTitle().toString());
		assertEquals("Closed tomorrow", shadowOf(posted).getContentText().toString());
		// The pending intent's saved intent names the page screen and carries the notice's url as
		// an extra.
		Intent page = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://school.example/news", page.getStringExtra("url"));

		// A later notice opens its own page, while the first keeps its own.
		ValueHolder notice = ServiceRelay.getConfig();
		// A second notice, carrying another url, is raised through the relay's config without
		// another fetch.
		notice.setTertiary("http://school.example/trip");
		notice.reset();
		// The work reset starts runs on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// A set is used because the order of the posted notifications isn't fixed. Two distinct
		// urls show the two notices don't share one intent.
		java.util.Set<String> pages = new java.util.HashSet<String>();
		for (Notification each : shadowOf(notifications).getAllNotifications()) {
			pages.add(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("url"));
		}
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("http://school.example/news",
				"http://school.example/trip")), pages);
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
