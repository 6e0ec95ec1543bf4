package com.fenrinia.familysafety.base;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.familysafety.ui.FamilyMessengerScreen;
import com.fenrinia.familysafety.ui.LocalizationScreen;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;

/**
 * The app's Application: shared state that the screens reach through getApplication().
 */
public class ZmApplication extends android.app.Application {
	private static FamilyMessengerScreen messengerScreen;
	private LocalizationScreen mainMapScreen;
	private ZmCustomMapview mapView;
	private Runnable mainScreenRefresher;

	public static void setMessengerScreen(FamilyMessengerScreen screen) {
		messengerScreen = screen;
	}

	public FamilyMessengerScreen getMessengerScreen() {
		return messengerScreen;
	}

	public void setMainMapScreen(LocalizationScreen screen) {
		mainMapScreen = screen;
	}

	public LocalizationScreen getMainMapScreen() {
		return mainMapScreen;
	}

	/** A tap on a device's marker goes to the map page, which opens that device's popup. */
	public LocalizationScreen getDeviceTapHandler() {
		return mainMapScreen;
	}

	public void setMapView(ZmCustomMapview view) {
		mapView = view;
	}

	public ZmCustomMapview getMapView() {
		return mapView;
	}

	public void setMainScreenRefresher(Runnable refresher) {
		mainScreenRefresher = refresher;
	}

	public SettingsStore getSettings() {
		return SettingsFactory.create(this);
	}
}
