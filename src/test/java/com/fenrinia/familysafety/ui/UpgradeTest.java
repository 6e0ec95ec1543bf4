package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingStandIn;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.base.google.play.BillingService;
import com.fenrinia.phoneLocator.R;

import familyserver.FamilyServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

import org.json.JSONObject;
import com.brarinix.fenrinia.api.store.FreshDatabase;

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
 * The upgrade screen: its items and countdown, and buying through Play billing's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	/**
	 * The bind action that registerPlay and declareActionUnbindable both key on.
	 */
	private static final String PLAY_BIND = "com.android.vending.billing.MarketBillingService.BIND";

	private Application app;
	private FamilyServer server;
	private MarketBillingStandIn play;
	private int startId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The connection to Play is static; the last test's application and stand-in are gone.
		new BillingService().onServiceDisconnected(null);
		// Stopped in @After, so the fixed port is freed even when a test fails.
		server = FamilyServer.start(FamilyServer.PORT);
		// The upgrade screen needs an account, which also gives the reports a deviceId.
		new UserRegistrar(app).signUp("eve@example.com", "secret1");
		play = new MarketBillingStandIn(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void listsItemsAndCountsDownTheDaysLeft() {
		SettingsStore settings = SettingsFactory.create(app);
		// Made two days ago less an hour, with seven trial days: five days and an hour left.
		long now = Calendar.getInstance().getTimeInMillis() / 1000;
		settings.put("accountCTime", String.valueOf(now - 2 * 86400 + 3600));
		settings.put("accountTrialDays", "7");
		upgrade screen = Robolectric.buildActivity(upgrade.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		String left = ((TextView) screen.findViewById(R.id.tvCountDown)).getText().toString();
		// 7 days less 2 days plus an hour leaves 5 d 1 h. The seconds that pass since now make it
		// 5d 0h 59m and some seconds.
		assertTrue(left, left.startsWith("5d 0h 59m "));
		ListView items = (ListView) screen.findViewById(R.id.lvUpgradeItens);
		assertEquals(10, items.getAdapter().getCount());
	}

	@Test
	public void buyingUnpaidOpensPayPalAndReportsNothing() throws Exception {
		// payNextPurchase is not called, so the buy page reports the purchase cancelled.
		registerPlay();
		upgrade screen = Robolectric.buildActivity(upgrade.class, new Intent(app, upgrade.class).putExtra("activationId", "41")).setup().get();
		screen.findViewById(R.id.btnUpgrade).performClick();
		runBillingServices();

		assertEquals(PayPal.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, serverReports().length());
	}

	@Test
	public void paidPurchaseReportsTheActivationAndLeadsBackToMain() throws Exception {
		// A third phone of a full free account gets "No free device slot" and the activation to pay for.
		UserRegistrar registrar = new UserRegistrar(app);
		registrar.signIn("eve@example.com", "secret1");
		assertEquals(UserRegistrar.NO_FREE_SLOTS, registrar.signIn("eve@example.com", "secret1"));
		// The refused sign-in leaves the activation to pay for in the settings.
		String activationId = SettingsFactory.create(app).get("tempServerActivationId");
		registerPlay();
		// Set before the click, so the first buy page opened is the one paid for.
		play.payNextPurchase();
		upgrade screen = Robolectric.buildActivity(upgrade.class, new Intent(app, upgrade.class).putExtra("activationId", activationId)).setup().get();
		screen.findViewById(R.id.btnUpgrade).performClick();
		runBillingServices();

		Intent paid = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoogleCheckoutPaidScreen.class.getName(), paid.getComponent().getClassName());
		// The report is made and uploaded on PurchaseReporter's own thread.
		for (int i = 0; i < 500 && serverReports().length() == 0; i++) {
			Thread.sleep(10);
		}
		JSONObject reports = serverReports();
		assertEquals(1, reports.length());
		String report = reports.toString();
		assertTrue(report, report.contains("\"accountTypeId\":\"35\""));
		assertTrue(report, report.contains("\"activationId\":\"" + activationId + "\""));

		GoogleCheckoutPaidScreen paidScreen = Robolectric.buildActivity(GoogleCheckoutPaidScreen.class, paid).setup().get();
		paidScreen.findViewById(R.id.btnReturn).performClick();
		assertEquals(MainScreen.class.getName(), shadowOf(paidScreen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutPlayBillingIsNotSupported() {
		// A phone without the Play Store: nothing answers the bind.
		shadowOf(app).declareActionUnbindable(PLAY_BIND);
		upgrade screen = Robolectric.buildActivity(upgrade.class).setup().get();
		screen.findViewById(R.id.btnUpgrade).performClick();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle().toString());
	}

	/** Play's billing service, as the phone's Play Store would provide it. */
	private void registerPlay() {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(PLAY_BIND).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"), play);
	}

	/** Android runs BillingService for each broadcast BillingReceiver hands it; Robolectric only records the start. */
	private void runBillingServices() {
		// Lets the bind and the broadcasts already sent be delivered before reading the started
		// services.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		// Each BillingService run can send broadcasts that start it again, so this repeats until
		// none is left.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent() != null && started.getComponent().getClassName().equals(BillingService.class.getName())) {
				// Android gives each start a new id.
				Robolectric.buildService(BillingService.class, started).create().startCommand(0, ++startId);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The reports the family server holds from this device. */
	private JSONObject serverReports() throws Exception {
		String deviceId = SettingsFactory.create(app).get("deviceId");
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + FamilyServer.PORT + "/d/" + deviceId + "/reports").openConnection();
		// Output makes the request a POST, with the command in its body.
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write("cmd=GET".getBytes("UTF-8"));
		}
		// "\\A" makes the whole body one token. An empty body makes next() throw.
		try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return new JSONObject(all.next());
		}
	}
}
