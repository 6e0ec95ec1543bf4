package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.phoneLocator.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings and panic settings screens, and what the panic then does with their values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PanicPhone.RecordingSmsManager.class)
public class SettingsScreenTest {
	/**
	 * Each test starts from an empty database, so settings and contacts from one test never reach
	 * the next.
	 */
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context context = RuntimeEnvironment.getApplication();
	private SettingsStore settings;

	@Before
	public void setUp() {
		PanicPhone.install();
		settings = SettingsFactory.create(context);
		// A deviceId counts as an account. In WidgetTest, a panic without one opens the launcher
		// and texts no one.
		settings.put("deviceId", "dev1");
	}

	/** Types the text into the preference's dialog and presses OK, as the user does. */
	private static void enter(PreferenceActivity screen, String key, String text) {
		EditTextPreference preference = (EditTextPreference) screen.findPreference(key);
		preference.performClick(screen.getPreferenceScreen());
		preference.getEditText().setText(text);
		((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the OK press posted to the main looper, so the caller sees the stored value
		// and the new summary.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(PreferenceActivity screen, String key) {
		screen.findPreference(key).performClick(screen.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the first match in tree order. Gives null when no view of
	 * the type exists.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the panic from the main screen and lets its countdown run for the given time. */
	private static void panic(Duration countdown) {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.findViewById(R.id.btnPanic).performClick();
		// Advances the main looper's clock instead of sleeping, so the countdown's delayed steps
		// fire at once.
		shadowOf(Looper.getMainLooper()).idleFor(countdown);
	}

	@Test
	public void intervalsAreStoredInSecondsAndOutOfRangeValuesFallBackToTheirOwnDefault() {
		SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();

		// The user enters minutes and the store holds seconds: 30 becomes 1800.
		enter(screen, "syncInterval", "30");
		assertEquals("1800", settings.get("syncInterval"));
		assertEquals("30 minutes", screen.findPreference("syncInterval").getSummary().toString());
		// 5 is out of range for this key, so the key's own default is stored, not the value
		// entered before.
		enter(screen, "syncInterval", "5");
		assertEquals(SettingsScreen.defaultSyncInterval, settings.get("syncInterval"));

		// 4 becomes 240, while 11 is out of range here and falls back to the location default.
		enter(screen, "locationAcquireInterval", "4");
		assertEquals("240", settings.get("locationAcquireInterval"));
		enter(screen, "locationAcquireInterval", "11");
		assertEquals(SettingsScreen.defaultLocationInterval, settings.get("locationAcquireInterval"));
	}

	/**
	 * Native graphics, so drawing the map into a bitmap gives real pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mapModeIsStoredAndAppliedOnTheMainScreenAndTheScreenOpensPanicSettingsAndUpgrade() {
		// The main screen on its map page, whose mapActivity the tab host starts on a phone.
		Robolectric.buildActivity(mapActivity.class).setup();
		ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class,
				new Intent(context, MainScreen.class).putExtra("page", 1)).setup().pause();
		SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();

		click(screen, "uiMainMapMode");
		// The second item is satellite.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("satellite", settings.get("uiMainMapMode"));
		assertEquals("Satellite", screen.findPreference("uiMainMapMode").getSummary().toString());
		main.resume();
		Bitmap map = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		((ZmApplication) context).getMapView().draw(new Canvas(map));
		// The Maps stand-in draws no tiles: its satellite background is what shows the mode.
		assertEquals(0xFF3B4A3A, map.getPixel(0, 0));

		click(screen, "panicSettings");
		assertEquals(SettingsPanicScreen.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(screen, "upgrade");
		assertEquals(upgrade.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void twoContactsChosenInTheDialogAreStoredShownAndTextedByThePanic() throws Exception {
		long ann = PanicPhone.addContact("Ann", "+15550001", Phone.TYPE_MOBILE);
		PanicPhone.addContact("Bob", "+15550002", Phone.TYPE_MOBILE);
		PanicPhone.addContact("Carl", "+15550003", Phone.TYPE_HOME);
		long dan = PanicPhone.addContact("Dan", "+15550004", Phone.TYPE_MOBILE);
		SettingsPanicScreen screen = Robolectric.buildActivity(SettingsPanicScreen.class).setup().get();

		click(screen, "panicContacts");
		AlertDialog dialog = (AlertDialog) ((DialogPreference) screen.findPreference("panicContacts")).getDialog();
		ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
		ContactsAdapter adapter = (ContactsAdapter) list.getAdapter();
		// Carl has no mobile number.
		assertEquals(3, adapter.getCount());
		// Chooses Ann before filtering. Her choice has to survive the list changing.
		adapter.getView(0, null, list).performClick();
		// Lower-case "da" leaves only Dan, so the filter ignores case.
		find(dialog.getWindow().getDecorView(), EditText.class).setText("da");
		// The filter runs on its own thread and publishes on the main one.
		for (int i = 0; i < 300 && adapter.getCount() != 1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Dan", ((ContactItem) adapter.getItem(0)).name);
		adapter.getView(0, null, list).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Ids are stored in a bracketed list, in the order they were chosen.
		assertEquals("[" + ann + "," + dan + "]", settings.get("panicContactsId"));
		assertEquals("Ann, Dan", screen.findPreference("panicContacts").getSummary().toString());

		panic(Duration.ofSeconds(11));
		assertEquals(Arrays.asList("+15550001: I need help!", "+15550004: I need help!"),
				PanicPhone.RecordingSmsManager.texts);
	}

	@Test
	public void panicMessageAndCountdownSetHereAreWhatThePanicUses() {
		long ann = PanicPhone.addContact("Ann", "+15550001", Phone.TYPE_MOBILE);
		// Stored directly, so only the message and countdown come from the dialog.
		settings.put("panicContactsId", "[" + ann + "]");
		SettingsPanicScreen screen = Robolectric.buildActivity(SettingsPanicScreen.class).setup().get();

		enter(screen, "uiPanicMessage", "Help, I am at home");
		enter(screen, "uiPanicCancelTimeout", "3");
		assertEquals("Help, I am at home", screen.findPreference("uiPanicMessage").getSummary().toString());
		assertEquals("3", screen.findPreference("uiPanicCancelTimeout").getSummary().toString());

		// Three seconds, plus the one the countdown adds so that it starts showing 3.
		panic(Duration.ofMillis(3500));
		// At 3.5 s of a 4 s countdown nothing has gone yet. One more second passes the end.
		assertEquals(0, PanicPhone.RecordingSmsManager.texts.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("+15550001: Help, I am at home"), PanicPhone.RecordingSmsManager.texts);
	}
}
