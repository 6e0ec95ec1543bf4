package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.sync.ReadingSync;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.ui.maputils.DeviceLocationInfo;
import com.fenrinia.familysafety.ui.maputils.PathOverlay;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;
import com.fenrinia.phoneLocator.R;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Page 1 of the main screen: the family's devices as avatars and as markers with their path for
 * one day. The map itself is mapActivity, hosted by mapFragment's tab host inside rlTouchArea.
 */
public class LocalizationScreen extends mapFragment {
	/**
	 * Set by every onCreateView; the static applyMapMode needs it set first.
	 */
	private static ZmApplication app;

	/** The time the page shows, in epoch seconds: the end of the chosen day, or now for today. */
	static int currentTime;
	/** The selected device's location on the map, or null when it has none on the day. */
	static CachedLocation cachedLocation;
	static ReadingSync locationProvider;
	static boolean needsRefresh;
	static LocationCache locationCache;

	Context context;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;
	/**
	 * Day of month, starting at 1, as Calendar gives it.
	 */
	int selectedDay;
	/** Zero-based, as DatePicker and Calendar give it. */
	int selectedMonth;
	int selectedYear;
	boolean loadingData;
	/** The days already fetched from the server, as year + month + day unpadded. */
	Collection<String> dateKeys = new HashSet<String>();
	Device selectedDevice;

	private List devices = new ArrayList();
	private LinearLayout avatarBar;
	private DeviceTimeDisplay timeDisplay;
	private Dialog devicePopup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.localization, container, false);
		context = getActivity();
		app = (ZmApplication) context.getApplicationContext();
		app.setMainMapScreen(this);

		// The tab host starts mapActivity, which hands its map view to the application.
		RelativeLayout touchArea = (RelativeLayout) v.findViewById(R.id.rlTouchArea);
		touchArea.addView(super.onCreateView(inflater, touchArea, savedInstanceState));

		avatarBar = (LinearLayout) v.findViewById(R.id.llDeviceAvatars);
		timeDisplay = (DeviceTimeDisplay) v.findViewById(R.id.deviceTimeDisplay);
		timeDisplay.setOnClickListener(new LocalizationDateClickListener(this));
		v.findViewById(R.id.btnPreviousDay).setOnClickListener(new LocalizationPreviousDayClickListener(this));
		v.findViewById(R.id.btnNextDay).setOnClickListener(new LocalizationNextDayClickListener(this));
		v.findViewById(R.id.btnCenterDevice).setOnClickListener(new LocalizationDeviceClickListener(this));
		v.findViewById(R.id.btnAddDevice).setOnClickListener(new LocalizationAddDeviceClickListener(this));
		v.findViewById(R.id.llBcLeft).setOnClickListener(MainScreen.previousPageListener);
		v.findViewById(R.id.llBcRight).setOnClickListener(MainScreen.nextPageListener);

		locationProvider = SyncFactory.createReadingSync(context);
		// Only the dismiss-progress and no-data callbacks are given; the other three slots stay
		// null.
		locationCache = new LocationCache(context, null, new LocalizationDismissProgressRunnable(this), null,
				new LocalizationNoDataRunnable(this));
		// Relay codes 35 and 36 end a day's server load: saved or failed.
		app.setTask35(new LocalizationSaveDateRunnable(this));
		app.setTask36(new LocalizationDateErrorRunnable(this));

		// The day must be set before refresh, which builds the fetch time and key from it.
		selectToday();
		refresh();
		return v;
	}

	private void selectToday() {
		Calendar today = Calendar.getInstance();
		selectedYear = today.get(Calendar.YEAR);
		selectedMonth = today.get(Calendar.MONTH);
		selectedDay = today.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Reloads the devices into the avatar bar, applies the map mode and fetches the chosen day
	 * again; MainScreen calls it on its resume and when the account's access changes. A free account
	 * keeps to today, as shiftTime rules, whatever day the date picker was left on.
	 */
	public final void refresh() {
		if (!UserRegistrar.isPremiumActive()) {
			selectToday();
		}
		applyMapMode();
		devices = DeviceManager.getInstance(context).getDevices();
		// Old avatars go first, or each refresh would add the family again.
		avatarBar.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < devices.size(); i++) {
			DeviceAvatar avatar = (DeviceAvatar) inflater.inflate(R.layout.device_avatar, avatarBar, false);
			avatar.setDevice((Device) devices.get(i));
			avatar.setOnClickListener(new LocalizationAvatarClickListener(this));
			avatarBar.addView(avatar);
		}
		// The day is loaded around one device; until the user picks one, the first of the family
		// other than this phone is taken, or this phone when it is alone.
		String myDeviceId = app.getSettings().get("deviceId");
		// A device already selected, by an earlier refresh or a tap, is kept, even if it is no
		// longer in the list.
		for (int i = 0; selectedDevice == null && i < devices.size(); i++) {
			Device device = (Device) devices.get(i);
			if (devices.size() == 1 || !device.getDeviceId().equals(myDeviceId)) {
				selectedDevice = device;
			}
		}
		// A day load under way draws the new devices when it ends.
		if (!loadingData) {
			// With the keys cleared, the day comes from the server again even if it was fetched
			// before.
			dateKeys.clear();
			requestDayData();
		}
	}

	/** Applies the "uiMainMapMode" setting: "map", or satellite for any other stored value. */
	public static void applyMapMode() {
		String mode = app.getSettings().get("uiMainMapMode");
		if (app.getMapView() != null) {
			// Nothing is applied while mapActivity has not yet handed over its map view.
			app.getMapView().setSatellite(mode != null && !mode.equals("map"));
		}
	}

	/**
	 * Loads the chosen day: from the server the first time, otherwise from the readings already
	 * stored.
	 */
	final void requestDayData() {
		loadingData = true;
		Calendar day = Calendar.getInstance();
		day.set(selectedYear, selectedMonth, selectedDay, 23, 59, 59);
		// Capped at now: today gives the current second, and a past day gives 23:59:59 of that
		// day.
		currentTime = Math.min(CommonUtils.epochSecondsOf(day), CommonUtils.epochSecondsOf(Calendar.getInstance()));
		// The key joins year, zero-based month and day with dashes, so the fifth of January ends
		// in "-0-5".
		if (dateKeys.contains(String.valueOf(selectedYear) + '-' + selectedMonth + '-' + selectedDay)) {
			// A day already fetched ends the load at once on this thread, with no progress dialog.
			new LocalizationSaveDateRunnable(this).run();
			return;
		}
		progressDialog = ProgressDialog.show(context, null, context.getString(R.string.getting_data_from_server));
		new Thread(new LocalizationLoadDataRunnable(this)).start();
	}

	/** Selects the device, shows it on the map and opens its popup. */
	final void selectDevice(Device device) {
		selectedDevice = device;
		// Keeps the time already shown, so selecting a device does not change the day.
		moveToTime(currentTime);
		showDevicePopup();
	}

	/** A tap on a device's marker (ZmApplication.getDeviceTapHandler). */
	public final boolean handleDeviceTap(String deviceId) {
		// An id not in the list leaves the selection as it is and returns false.
		for (int i = 0; i < devices.size(); i++) {
			Device device = (Device) devices.get(i);
			if (device.getDeviceId().equals(deviceId)) {
				selectDevice(device);
				return true;
			}
		}
		return false;
	}

	final void moveTimeBy(int seconds) {
		shiftTime(seconds);
	}

	/**
	 * Moves to the day the given number of seconds away. There is nothing to show after today, and
	 * days other than today need a premium account.
	 */
	final void shiftTime(int seconds) {
		Calendar day = Calendar.getInstance();
		// The clock time of now is kept, so one day forward from yesterday lands on today just
		// before "today" is read and passes; from today it lands on tomorrow and stops.
		day.set(selectedYear, selectedMonth, selectedDay);
		day.add(Calendar.SECOND, seconds);
		Calendar today = Calendar.getInstance();
		if (day.after(today)) {
			return;
		}
		// Compared by year and day of year only, whatever the clock time.
		boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
		// A free account gets the dialog and keeps its day.
		if (!isToday && !UserRegistrar.isPremiumActive()) {
			showPremiumDialog();
			return;
		}
		selectedYear = day.get(Calendar.YEAR);
		selectedMonth = day.get(Calendar.MONTH);
		selectedDay = day.get(Calendar.DAY_OF_MONTH);
		requestDayData();
	}

	/** The date bar shows the selected device's marker time when it has one, else the day's. */
	final void syncTimeFromMarker() {
		timeDisplay.setTimestamp(cachedLocation != null ? cachedLocation.time : currentTime);
	}

	/** Opens the date picker; its confirm button checks the account and loads the day. */
	final void showDatePicker() {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.date_picker_dialog);
		DatePicker picker = (DatePicker) dialog.findViewById(R.id.dpDay);
		// DatePicker months are zero-based like selectedMonth, so they pass as they are.
		picker.updateDate(selectedYear, selectedMonth, selectedDay);
		dialog.findViewById(R.id.btnConfirmDate).setOnClickListener(new DatePickerConfirmListener(this, picker, dialog));
		dialog.show();
	}

	/** Past days are for premium accounts: this dialog's button leads to the upgrade screen. */
	final void showPremiumDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.map_premium_day, null);
		view.findViewById(R.id.btnUpgrade).setOnClickListener(new LocalizationUpgradeClickListener(this));
		alertDialog = new AlertDialog.Builder(context).setView(view).create();
		alertDialog.show();
	}

	/** Ends a day load: the date bar and the markers show the chosen day. */
	final void endDayLoad() {
		// Cleared first, so the next refresh may start a new load.
		loadingData = false;
		drawDay();
		syncTimeFromMarker();
	}

	/** Centres the map on the selected device's location at or before the given time. */
	final void moveToTime(int time) {
		if (selectedDevice == null) {
			return;
		}
		// Null when the device has no location at or before the time; the map then stays where it
		// is.
		cachedLocation = locationCache.findLocationBefore(selectedDevice.getDeviceId(), time);
		ZmCustomMapview mapView = app.getMapView();
		if (cachedLocation != null && mapView != null) {
			mapView.animateToLocation(cachedLocation.latitude, cachedLocation.longitude);
		}
		syncTimeFromMarker();
	}

	/**
	 * The popup's buttons are the device's tabs: 0 its location on the map, 1 its alert
	 * occurrences, 3 its call history, 4 the callback. Tab 2 would be the SMS history, which has
	 * no screen.
	 */
	final void selectTab(int tab) {
		devicePopup.dismiss();
		Class screen;
		// Any tab other than 1, 3 and 4, tab 2 included, falls to the map.
		switch (tab) {
		case 1:
			screen = AlertOccurrences.class;
			break;
		case 3:
			screen = CallHistory.class;
			break;
		case 4:
			screen = Callback.class;
			break;
		default:
			moveToTime(currentTime);
			return;
		}
		Intent intent = new Intent(context, screen);
		// The opened screens find the device through the "deviceId" extra.
		intent.putExtra("deviceId", selectedDevice.getDeviceId());
		startActivity(intent);
	}

	private void showDevicePopup() {
		// A new popup each time; selectTab dismisses only the latest one.
		devicePopup = new Dialog(context);
		devicePopup.setContentView(R.layout.device_popup);
		DeviceAvatar avatar = (DeviceAvatar) LayoutInflater.from(context).inflate(R.layout.device_avatar, null);
		avatar.setDevice(selectedDevice);
		((RelativeLayout) devicePopup.findViewById(R.id.rlPersonDevicePic)).addView(avatar);
		((TextView) devicePopup.findViewById(R.id.tvPersonName)).setText(selectedDevice.getDeviceName());
		devicePopup.findViewById(R.id.btnTab0).setOnClickListener(new LocalizationTabClickListener0(this));
		devicePopup.findViewById(R.id.btnTab1).setOnClickListener(new LocalizationTabClickListener1(this));
		devicePopup.findViewById(R.id.btnTab3).setOnClickListener(new LocalizationTabClickListener3(this));
		devicePopup.findViewById(R.id.btnTab4).setOnClickListener(new LocalizationTabClickListener4(this));
		devicePopup.show();
	}

	/**
	 * Draws each device's path of the day from the location cache and a marker at its last place
	 * on it.
	 */
	final void drawDay() {
		ZmCustomMapview mapView = app.getMapView();
		if (mapView == null) {
			return;
		}
		mapView.clearOverlays();
		Calendar day = Calendar.getInstance();
		// Start of the chosen day; with currentTime it bounds the points drawn.
		day.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
		int dayStart = CommonUtils.epochSecondsOf(day);
		List markers = new ArrayList();
		// Reset so that a selected device with no point on the day leaves it null.
		cachedLocation = null;
		for (int i = 0; i < devices.size(); i++) {
			Device device = (Device) devices.get(i);
			Map<Integer, CachedLocation> byTime = LocationCache.cache.get(device.getDeviceId());
			if (byTime == null) {
				continue;
			}
			List path = new ArrayList();
			CachedLocation last = null;
			// The TreeMap copy orders the points by time, so the path runs in time order and last
			// is the latest.
			for (CachedLocation location : new TreeMap<Integer, CachedLocation>(byTime).values()) {
				if (location.time >= dayStart && location.time <= currentTime) {
					// GeoPoint takes microdegrees: 52.5 degrees becomes 52500000, with the cast
					// cutting any fraction.
					path.add(new GeoPoint((int) (location.latitude * 1E6), (int) (location.longitude * 1E6)));
					last = location;
				}
			}
			// A device with no point on the day gets neither path nor marker.
			if (last == null) {
				continue;
			}
			mapView.getOverlays().add(new PathOverlay(context, path, device.getColor(), 255, false, true, true));
			DeviceLocationInfo info = new DeviceLocationInfo();
			// The device's place in devices, not among the markers.
			info.deviceIndex = i;
			info.device = device;
			info.latitude = last.latitude;
			info.longitude = last.longitude;
			markers.add(info);
			if (selectedDevice != null && device.getDeviceId().equals(selectedDevice.getDeviceId())) {
				cachedLocation = last;
				// The map follows the selected device's last point of the day.
				mapView.animateToLocation(last.latitude, last.longitude);
			}
		}
		mapView.addDeviceMarkers(markers);
	}
}
