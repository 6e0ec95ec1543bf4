/*
 * Runs the app's main screen: a pager of pages, a panic button, a settings button, an upgrade
 * button, an options menu and a rating prompt. onCreate builds the views and the stores, starts
 * the task manager and registers a refresh runnable with the application. The panic path goes from
 * the panic click listener to showPanicDialog, whose countdown can be cancelled. sendPanicMessage
 * and sendPanicSms build the outgoing panic from getPanicMessage, getPanicContacts and the
 * device's last reading. refreshButtons keeps the upgrade button and the open map and messenger
 * screens in step with the access level, and runs again on every resume.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.tasks.TaskManager;
import com.brarinix.fenrinia.api.records.RecordStore;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.PanicSmsSender;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.tour.Main;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class MainScreen extends FragmentActivity {

	/**
	 * Static, so the page listeners below and other classes can move the pager; it holds whichever
	 * pager the latest onCreate found.
	 */
	public static CustomViewPager viewPager;
	private MainScreenPagerAdapter pagerAdapter;

	/**
	 * Shared, stateless listeners created once for the class; other views can attach them to page
	 * through the pager.
	 */
	public static View.OnClickListener previousPageListener = new MainScreenPreviousPageClickListener();
	public static View.OnClickListener nextPageListener = new MainScreenNextPageClickListener();
	private static ZmApplication app;
	private UserRegistrar registrar;

	RecordStore panicSender;
	SharedPreferences preferences;
	SettingsStore settings;
	ReadingRepository locationService;
	Context context;

	public Button panicButton;
	public ImageButton settingsButton;

	/**
	 * 11 000 ms, used when no "uiPanicCancelTimeout" setting exists; it equals a stored setting of
	 * 10, since (10 + 1) * 1000 = 11 000.
	 */
	private int defaultCancelTimeout = 11 * 1000;
	/**
	 * The panic countdown ticks once per 1000 ms.
	 */
	int countdownInterval = 1 * 1000;

	/**
	 * Handed to the application in onCreate through setMainScreenRefresher.
	 */
	private final Runnable refreshRunnable = new MainScreenRefreshRunnable(this);

	private View.OnClickListener panicClickListener = new MainScreenPanicClickListener(this);
	public Button upgradeButton;
	private View.OnClickListener upgradeClickListener = new MainScreenUpgradeClickListener(this);
	private View.OnClickListener settingsClickListener = new MainScreenOpenSettingsClickListener(this);

	/**
	 * Save the preference chosen by user
	 */
	final void savePreference(String type, String key, String value) {
		// The type string selects the typed put; any type other than int, float, long or boolean
		// stores the value as a string. For the numeric and boolean types the value must parse, or
		// the parse call throws before anything is written.
		SharedPreferences.Editor editor = preferences.edit();
		if (type.equals("int"))
			editor.putInt(key, Integer.parseInt(value));
		else if (type.equals("float"))
			editor.putFloat(key, Float.parseFloat(value));
		else if (type.equals("long"))
			editor.putLong(key, Long.valueOf(value));
		else if (type.equals("boolean"))
			editor.putBoolean(key, Boolean.parseBoolean(value));
		else
			editor.putString(key, value);

		// commit writes synchronously, so a later read in the same onCreate sees the new value.
		editor.commit();
	}

	/**
	 * Stores the panic message for the family messenger
	 */
	static void sendPanicMessage(MainScreen screen) {
		// The panic is stored as a pending ("n") message of severity "panic", so the messages sync
		// sends it and it appears in the family messenger.
		Notification message = new Notification();
		// Stored as epoch seconds taken from the current calendar.
		message.setCreateTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
		message.setMessage(screen.getPanicMessage());
		message.setTitle(screen.getString(R.string.default_panic_title));
		message.setStatus("n");
		message.setSeverity("panic");
		message.setPlace("device-messenger");
		message.setSender(screen.getApplicationContext());
		screen.panicSender.saveRecord(message);
	}

	/**
	 * Sends the panic message to the panic contacts, with the location when available
	 */
	static void sendPanicSms(MainScreen screen) {
		// Contact ids come from the "panicContactsId" setting; when that setting is missing this
		// call writes "[]" and returns an empty list.
		List contacts = screen.getPanicContacts();
		PanicSmsSender sender = new PanicSmsSender(screen.context);
		String message = screen.getPanicMessage();

		// When location sharing is on but GPS is off, or sharing is off, the plain panic text is
		// sent.
		if (PanicSmsSender.isLocationIncludedInPanic()) {
			if (((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE))
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// Uses the last stored reading for this phone's own "deviceId" setting, not a
				// fresh fix.
				Location location = screen.locationService
						.getLastReading(screen.settings.get("deviceId")).getLocation();
				// The text becomes the panic message, the link description, the link prefix and
				// then latitude:longitude, each number cut to 10 characters; for example
				// 45.123456789 becomes 45.1234567.
				message = message + " " + screen.context.getResources().getString(R.string.panic_url_desc) + " "
						+ screen.context.getResources().getString(R.string.panic_url)
						+ truncate(String.valueOf(location.getLatitude()), 10) + ":"
						+ truncate(String.valueOf(location.getLongitude()), 10);
			}
		}

		// Message and contacts must both be set before sendToContacts.
		sender.setMessage(message);
		sender.setContactIds(contacts);
		sender.sendToContacts();
	}

	/**
	 * Cuts a value to at most the given length
	 */
	private static String truncate(String value, int length) {
		// Keeps the first length characters; shorter values are returned unchanged, so with length
		// 10, "45.12" stays "45.12".
		return value.length() > length ? value.substring(0, length) : value;
	}

	/**
	 * Get a panic message to be sent on panic activation
	 */
	final String getPanicMessage() {
		SettingsStore store = SettingsFactory.create(getApplicationContext());
		String message = store.get("uiPanicMessage");

		// With no "uiPanicMessage" setting, the default panic string resource is used.
		if (message == null) {
			message = getString(R.string.default_panic_message);
		}

		return message;
	}

	/**
	 * Gets panic contacts
	 */
	final List getPanicContacts() {
		List contacts = new ArrayList();

		// The setting holds a JSON array of contact ids, read as Long values.
		if (settings.get("panicContactsId") != null) {
			JSONArray jsonContacts;
			try {
				jsonContacts = new JSONArray(settings.get("panicContactsId"));

				for (int i = 0; i < jsonContacts.length(); i++) {
					// If parsing fails, the catch below ends the loop and the ids added so far are
					// returned.
					contacts.add(Long.valueOf(jsonContacts.getLong(i)));
				}

			} catch (Exception e) {
			}
		} else {
			// Seeds the setting with an empty array so later reads find a valid value.
			settings.put("panicContactsId", "[]");
		}

		return contacts;
	}

	public final void refreshButtons() {
		// The upgrade button is shown and wired only while access is limited; the null checks
		// cover a layout without that button.
		if (UserRegistrar.isAccessLimited()) {
			if (upgradeButton != null) {
				upgradeButton.setOnClickListener(upgradeClickListener);
				upgradeButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (upgradeButton != null) {
				upgradeButton.setVisibility(View.GONE);
			}
		}

		// The map and messenger screens are refreshed only if the application currently holds
		// them.
		if (app.getMainMapScreen() != null) {
			app.getMainMapScreen().refresh();
		}

		if (app.getMessengerScreen() != null) {
			FamilyMessengerScreen.updateAdVisibility();
			FamilyMessengerScreen.refreshMessages();
		}
	}

	/**
	 * Shows no contact alert
	 */
	public final void showNoContactDialog() {
		// Uses the screen's context field, so onCreate must have run first.
		Dialog dialog = new Dialog(context,
				R.style.ThemeDialogCustomZM);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.no_contact_selected);
		dialog.setCanceledOnTouchOutside(true);
		Button okButton = (Button) dialog.findViewById(R.id.btnOk);
		// The OK button's listener gets both this screen and the dialog.
		okButton.setOnClickListener(new MainScreenSettingsClickListener(this, dialog));
		dialog.setCancelable(true);
		dialog.show();
	}

	public final void openSettings() {
		Intent myIntent = new Intent(MainScreen.this, SettingsScreen.class);
		startActivity(myIntent);
	}

	/**
	 * Runs the background task on a new thread
	 */
	final protected void startBackgroundTask() {
		// The panic runnable runs on a new plain thread so the UI thread stays free.
		Runnable runnable = new MainScreenSendPanicRunnable(this);

		Thread mythread = new Thread(runnable);
		mythread.start();
	}

	/**
	 * Builds cancel panic dialog
	 */
	public final void showPanicDialog() {
		final Dialog dialog = new Dialog(this,
				R.style.ThemeDialogCustomZM);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_panic);
		dialog.setCancelable(true);
		final TextView counterTextView = (TextView) dialog.findViewById(R.id.tvPanicCounter);
		Button cancelButton = (Button) dialog.findViewById(R.id.btnPanicCancel);
		final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// A stored setting of N seconds gives (N + 1) * 1000 ms; for example "5" gives 6000 ms and
		// six one-second ticks.
		long cancelTimeout = defaultCancelTimeout;
		SettingsStore store = SettingsFactory.create(getApplicationContext());
		String cancelPreference = store.get("uiPanicCancelTimeout");

		if (cancelPreference != null) {
			long durationCancel = Long.parseLong(cancelPreference);
			cancelTimeout = (durationCancel + 1) * 1000;
		}

		// The timer starts before the dialog is shown and gets the counter view, the vibrator and
		// the dialog.
		final CountDownTimer timer = new MainScreenCountdownTimer(this, cancelTimeout,
				countdownInterval, counterTextView, vibrator, dialog).start();

		// The cancel button and a cancel by back or touch each get their own listener holding the
		// same vibrator and timer.
		cancelButton.setOnClickListener(new MainScreenCancelClickListener(this, vibrator, timer, dialog));
		dialog.setOnCancelListener(new MainScreenCancelListener(this, vibrator, timer));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static app field is set first, because refreshButtons and the stores created below
		// depend on it.
		app = (ZmApplication) this.getApplication();
		this.context = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The record store that sendPanicMessage saves the panic into.
		panicSender = RecordStoreFactory.create(getApplicationContext());
		setContentView(R.layout.main);

		panicButton = (Button) findViewById(R.id.btnPanic);
		panicButton.setOnClickListener(panicClickListener);

		upgradeButton = (Button) findViewById(R.id.btnUpgrade);

		settingsButton = (ImageButton) findViewById(R.id.btnSettings);
		settingsButton.setOnClickListener(settingsClickListener);

		pagerAdapter = new MainScreenPagerAdapter(this, this);
		// The pager is put on page 0 first and then moved to the requested page further down.
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// The "page" extra picks the starting page, which is page 1 when the intent has no such
		// extra.
		int pageToDisplay = (getIntent().getIntExtra("page", 1));
		registrar = new UserRegistrar(app);

		settings = SettingsFactory.create(app);
		locationService = ReadingRepositoryFactory.create(app);
		// The phone's own rounds (a reading, then the syncs) run from here on.
		TaskManager.getInstance(app).execute();

		// The move to the requested page happens after the settings and task setup above.
		viewPager.setCurrentItem(pageToDisplay);
		// The application keeps this screen's refresh runnable so it can ask the screen to
		// refresh.
		app.setMainScreenRefresher(refreshRunnable);
		// Rating and open counters live in the private "ratingPrefs" file, apart from the settings
		// store.
		preferences = getSharedPreferences("ratingPrefs", MODE_PRIVATE);
		String acountCTime = settings.get("accountCTime");

		if (acountCTime != null) {
			// All the times in this check are epoch seconds.
			long currentTime = System.currentTimeMillis() / 1000;
			long acountCreationTime = Long.valueOf(acountCTime);
			int nrOfReadings = locationService.countReadings();
			int dialogRepeated = preferences.getInt("dialogRepeated", 0);
			int timesAppOpened = preferences.getInt("totalAppOpened", 0);
			// Nothing else counts the app opens read above: each start of this screen is one.
			savePreference("int", "totalAppOpened", (timesAppOpened + 1) + "");
			long lastDialog = preferences.getLong("lastShowRatingDialog", 0);
			boolean showAgain = preferences.getBoolean("showAgain", true);
			// True only when the prompt was shown before and more than 86 400 s ago; for example,
			// last shown at 1000 and now 87 401 gives 87 401 - 86 400 = 1001 > 1000.
			boolean shouldCheck = lastDialog != 0 && lastDialog < currentTime - 24 * 60 * 60l;

			// The prompt appears only when all of these hold: it was never shown or was last shown
			// over a day ago, "showAgain" is set, dialogRepeated is at most 3, there were at least
			// 5 earlier opens (the count read before this open), the account is at least 108 000 s
			// (30 h) old, there are more than 4 readings, and a calls sync time is stored.
			if ((lastDialog == 0 || shouldCheck) && showAgain
					&& dialogRepeated <= 3 && timesAppOpened >= 5
					&& acountCreationTime <= currentTime - 30 * 60 * 60l
					&& nrOfReadings > 4
					&& settings.get("callsLastSyncTime") != null) {
				final Dialog rateDialog = new Dialog(this,
						R.style.ThemeDialogCustomZM);
				rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				rateDialog.setContentView(R.layout.rate_us);
				rateDialog.setCanceledOnTouchOutside(true);
				rateDialog.setCancelable(true);
				// The time is saved when the prompt is shown, so the one-day wait counts from this
				// showing.
				savePreference("long", "lastShowRatingDialog",
						(System.currentTimeMillis() / 1000) + "");

				// Its cancel listener gets this screen, so a back press or a touch outside the
				// prompt is passed to it.
				rateDialog.setOnCancelListener(new MainScreenDismissCounterListener(this));

				Button likeBtn = (Button) rateDialog.findViewById(R.id.btnLike);
				Button dislikeBtn = (Button) rateDialog.findViewById(R.id.btnDislike);
				likeBtn.setOnClickListener(new MainScreenMarketClickListener(this, rateDialog));
				dislikeBtn.setOnClickListener(new MainScreenSurveyClickListener(this, rateDialog));
				rateDialog.show();
			}
		}

		// Runs after the stores and the app field exist, because refreshButtons uses them.
		refreshButtons();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		DisplayMetrics metrics = new DisplayMetrics();
		Bitmap bitmapSettings = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_settings);
		// Each icon is decoded from its resource and scaled to 65 x 65 pixels before being wrapped
		// as a drawable.
		bitmapSettings.setDensity(metrics.densityDpi);
		bitmapSettings = Bitmap.createScaledBitmap(bitmapSettings, 65, 65, true);
		BitmapDrawable settingsIcon = new BitmapDrawable(bitmapSettings);

		Bitmap bitmapLayers = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_layers);
		bitmapLayers.setDensity(metrics.densityDpi);
		bitmapLayers = Bitmap.createScaledBitmap(bitmapLayers, 65, 65, true);
		BitmapDrawable layersIcon = new BitmapDrawable(bitmapLayers);

		Bitmap bitmapHelp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_help);
		bitmapHelp.setDensity(metrics.densityDpi);
		bitmapHelp = Bitmap.createScaledBitmap(bitmapHelp, 65, 65, true);
		BitmapDrawable helpIcon = new BitmapDrawable(bitmapHelp);

		// Item ids 1, 2 and 3 must match the cases in onOptionsItemSelected.
		menu.add(1, 1, 0, R.string.settings).setIcon(settingsIcon);
		menu.add(1, 2, 1, R.string.map_type).setIcon(layersIcon);
		menu.add(1, 3, 2, R.string.quick_tour).setIcon(helpIcon);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean shouldRun = true;
		Intent myIntent = null;

		switch (item.getItemId()) {
			case 1:
				this.openSettings();
				break;
			case 2:
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				CharSequence title = context.getResources().getString(
						R.string.map_type);
				builder.setTitle(title);

				LayoutInflater inflater = LayoutInflater.from(context);
				View messageDialog = inflater.inflate(R.layout.map_type_view, null);
				String mapModePref = settings.get("uiMainMapMode");
				RadioButton rbMap = (RadioButton) messageDialog.findViewById(R.id.rbMap);
				RadioButton rbSatellite = (RadioButton) messageDialog
						.findViewById(R.id.rbSatellite);

				// Satellite is checked only when a mode is stored and it is not "map"; a missing
				// setting checks the map button.
				if ((mapModePref != null) && (!mapModePref.equals("map"))) {
					rbSatellite.setChecked(true);
				} else {
					rbMap.setChecked(true);
				}

				RadioGroup rgMapType = (RadioGroup) messageDialog.findViewById(R.id.rgMapType);
				rgMapType.setOnCheckedChangeListener(new MainScreenMapModeListener(this));

				// The OK button's listener gets this screen; Cancel has no listener, so it only
				// closes the dialog.
				builder.setPositiveButton(context.getString(R.string.ok),
						new MainScreenLocalizationDialogListener(this));
				builder.setNegativeButton(context.getString(R.string.cancel), null);

				builder.setView(messageDialog);

				AlertDialog alert = builder.create();
				alert.show();
				break;
			case 3:
				// The tour activity is started after the switch, through myIntent.
				myIntent = new Intent(this, Main.class);
				break;
			default:
				// Any unknown item is passed to the superclass, whose return value is used.
				shouldRun = super.onOptionsItemSelected(item);
				break;
		}

		if (myIntent != null) {
			startActivity(myIntent);
		}

		return shouldRun;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the screen, so a change in access level is shown again.
		refreshButtons();
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener exists before
	 * onCreate attaches it.
	 */
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new MainScreenPageChangeListener(this);

}
