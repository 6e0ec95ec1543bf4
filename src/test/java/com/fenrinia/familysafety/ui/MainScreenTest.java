package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.store.StoreFixture;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.tour.Main;
import com.fenrinia.phoneLocator.R;

import familyserver.FamilyServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen: pages, buttons, options menu, rating dialog and the panic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PanicPhone.RecordingSmsManager.class)
public class MainScreenTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();
	private SettingsStore settings;

	@Before
	public void setUp() {
		// Runs first so each test starts with no contacts and an empty texts list, which is static
		// and would otherwise keep the texts of earlier tests.
		PanicPhone.install();
		settings = SettingsFactory.create(context);
		// The rating and panic-position tests save their readings under this same id.
		settings.put("deviceId", "dev1");
	}

	private static MainScreen open() {
		return Robolectric.buildActivity(MainScreen.class).setup().get();
	}

	private static String nextStarted(MainScreen main) {
		// Takes the intent off Robolectric's queue, so a second call gives the next one started;
		// throws if nothing was started.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private static void idleFor(Duration duration) {
		// Moves the paused main looper's clock forward and runs what falls due, which is what
		// drives the panic countdown.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Ann, the panic contact. */
	private void annIsThePanicContact() {
		long ann = PanicPhone.addContact("Ann", "+15550001", Phone.TYPE_MOBILE);
		// Stored as a JSON-style list of contact ids, e.g. "[1]" for the first contact added.
		settings.put("panicContactsId", "[" + ann + "]");
	}

	/** The last dialog shown that holds the view; the pages may show dialogs of their own. */
	private static Dialog dialogWith(int viewId) {
		// Last match wins, so a later dialog is chosen over an earlier one that holds the same
		// view; gives null if none does.
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(viewId) != null) {
				found = dialog;
			}
		}
		return found;
	}

	private static void clickInDialog(int viewId) {
		dialogWith(viewId).findViewById(viewId).performClick();
	}

	/** Presses the panic button; returns the dialog it opens (countdown, or no contacts). */
	private static Dialog panic(MainScreen main, int dialogViewId) {
		main.findViewById(R.id.btnPanic).performClick();
		return dialogWith(dialogViewId);
	}

	@Test
	public void opensOnThePageTheExtraNamesElseTheMapAndTheArrowsTurnPages() {
		open();
		// With no "page" extra the screen opens on page 1.
		assertEquals(1, MainScreen.viewPager.getCurrentItem());
		MainScreen.nextPageListener.onClick(null);
		assertEquals(2, MainScreen.viewPager.getCurrentItem());
		MainScreen.previousPageListener.onClick(null);
		assertEquals(1, MainScreen.viewPager.getCurrentItem());

		// viewPager is static, so after this it refers to the newer screen.
		Robolectric.buildActivity(MainScreen.class, new Intent(context, MainScreen.class).putExtra("page", 0)).setup();
		assertEquals(0, MainScreen.viewPager.getCurrentItem());
	}

	@Test
	public void upgradeButtonShowsForALimitedAccountOnly() {
		// With no accountType stored, the account counts as limited.
		MainScreen limited = open();
		View upgradeButton = limited.findViewById(R.id.btnUpgrade);
		assertEquals(View.VISIBLE, upgradeButton.getVisibility());
		upgradeButton.performClick();
		assertEquals(upgrade.class.getName(), nextStarted(limited));

		settings.put("accountType", "premium");
		settings.put("accountCTime", String.valueOf(System.currentTimeMillis() / 1000));
		settings.put("accountTrialDays", "30");
		assertEquals(View.GONE, open().findViewById(R.id.btnUpgrade).getVisibility());
	}

	@Test
	public void settingsButtonAndOptionsMenuOpenSettingsAndTheTour() {
		MainScreen main = open();
		main.findViewById(R.id.btnSettings).performClick();
		assertEquals(SettingsScreen.class.getName(), nextStarted(main));

		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Item ids 1 to 3: settings, map type, tour.
		assertEquals(3, menu.size());
		main.onOptionsItemSelected(menu.findItem(1));
		assertEquals(SettingsScreen.class.getName(), nextStarted(main));
		main.onOptionsItemSelected(menu.findItem(3));
		assertEquals(Main.class.getName(), nextStarted(main));
	}

	@Test
	public void mapTypeChosenInTheOptionsMenuIsStored() {
		MainScreen main = open();
		shadowOf(main).clickMenuItem(2);
		AlertDialog dialog = (AlertDialog) dialogWith(R.id.rgMapType);
		assertTrue(((RadioButton) dialog.findViewById(R.id.rbMap)).isChecked());
		dialog.findViewById(R.id.rbSatellite).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click queued on the main looper before the setting is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("satellite", settings.get("uiMainMapMode"));
	}

	@Test
	public void ratingDialogLeadsToTheMarketOrTheSurvey() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// An account 31 hours old: 31 * 60 * 60 = 111600 seconds before now.
		settings.put("accountCTime", String.valueOf(now - 31 * 60 * 60));
		settings.put("callsLastSyncTime", String.valueOf(now));
		for (int i = 0; i < 5; i++) {
			// Five readings 600 s apart, from now back to now - 2400.
			StoreFixture.saveReading(context, "dev1", (int) now - i * 600, -23.5, -46.6);
		}
		SharedPreferences rating = context.getSharedPreferences("ratingPrefs", Context.MODE_PRIVATE);
		rating.edit().putInt("totalAppOpened", 5).commit();

		MainScreen main = open();
		clickInDialog(R.id.btnLike);
		assertEquals("market://details?id=com.fenrinia.phoneLocator", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(rating.getBoolean("showAgain", true));

		// Asked again a day later, having not answered before.
		rating.edit().putBoolean("showAgain", true).putLong("lastShowRatingDialog", now - 25 * 60 * 60).commit();
		main = open();
		clickInDialog(R.id.btnDislike);
		WebViewActivity survey = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		WebView page = (WebView) ((ViewGroup) survey.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(context.getString(R.string.survey_rating_url), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void panicCountdownTextsThePanicContactsAndTheSyncSendsThePanicMessage() throws Exception {
		// The port is fixed, so the server is stopped in finally; one left running would hold the
		// port for later tests.
		FamilyServer server = FamilyServer.start(FamilyServer.PORT);
		try {
			new UserRegistrar(context).signUp("ann@example.com", "secret1");
			annIsThePanicContact();
			Dialog countdown = panic(open(), R.id.btnPanicCancel);
			// The test relies on 11 s being past the end of the countdown.
			idleFor(Duration.ofSeconds(11));

			assertEquals(Arrays.asList("+15550001: I need help!"), PanicPhone.RecordingSmsManager.texts);
			assertFalse(countdown.isShowing());
			List<Notification> stored = StoreFixture.messages(context);
			assertEquals(1, stored.size());
			assertEquals("I need help!", stored.get(0).getMessage());
			assertEquals("panic", stored.get(0).getSeverity());
			// Stored pending ("n"); the sync the panic starts posts it and marks it sent.
			for (long end = System.currentTimeMillis() + 20000; !"s".equals(firstMessageStatus())
					&& System.currentTimeMillis() < end;) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("s", firstMessageStatus());
		} finally {
			server.stop();
		}
	}

	private String firstMessageStatus() {
		try {
			// Wraps the checked exception so the method can sit in the loop condition.
			return StoreFixture.messages(context).get(0).getStatus();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void panicTextCarriesThePositionWhenThatSettingIsOn() throws Exception {
		annIsThePanicContact();
		settings.put("panicIncludeLocation", "true");
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The expected text cuts the position to six decimals: -23.5505199 appears as -23.550519.
		StoreFixture.saveReading(context, "dev1", (int) (System.currentTimeMillis() / 1000), -23.5505199, -46.6333094);
		panic(open(), R.id.btnPanicCancel);
		idleFor(Duration.ofSeconds(11));

		assertEquals(Arrays.asList("+15550001: I need help! My position: http://maps.google.com/maps?q=-23.550519:-46.633309"),
				PanicPhone.RecordingSmsManager.texts);

		// With GPS off, the text goes without the position.
		PanicPhone.RecordingSmsManager.texts.clear();
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		panic(open(), R.id.btnPanicCancel);
		idleFor(Duration.ofSeconds(11));
		assertEquals(Arrays.asList("+15550001: I need help!"), PanicPhone.RecordingSmsManager.texts);
	}

	@Test
	public void cancellingTheCountdownSendsNothing() throws Exception {
		annIsThePanicContact();
		MainScreen main = open();
		Dialog countdown = panic(main, R.id.btnPanicCancel);
		idleFor(Duration.ofSeconds(3));
		countdown.findViewById(R.id.btnPanicCancel).performClick();
		// 15 s is well past the 11 s after which the other tests see the text sent.
		idleFor(Duration.ofSeconds(15));
		assertFalse(countdown.isShowing());

		// Back (or a touch outside) cancels it too.
		panic(main, R.id.btnPanicCancel).cancel();
		idleFor(Duration.ofSeconds(15));

		assertEquals(0, PanicPhone.RecordingSmsManager.texts.size());
		// Nothing is stored either, not only nothing texted.
		assertEquals(0, StoreFixture.messages(context).size());
	}

	@Test
	public void panicWithNoContactsOffersThePanicSettings() {
		MainScreen main = open();
		// With no panic contacts the button opens the dialog holding btnOk, not the countdown.
		Dialog noContacts = panic(main, R.id.btnOk);
		noContacts.findViewById(R.id.btnOk).performClick();
		assertEquals(SettingsPanicScreen.class.getName(), nextStarted(main));
		assertFalse(noContacts.isShowing());
		assertEquals(0, PanicPhone.RecordingSmsManager.texts.size());
	}
}
