package com.fenrinia.familysafety.base;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.familysafety.ui.FamilyMessengerScreen;
import com.fenrinia.familysafety.ui.LocalizationScreen;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;

/**
 * The app's Application: shared state that the screens reach through getApplication().
 */
public class ZmApplication extends android.app.Application implements Handler.Callback {
	/**
	 * Static, unlike the other screens held here, so it is set through a static setter.
	 */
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

	/** The screens' tasks by ServiceRelay code; a code with no task does nothing. */
	private final SparseArray<Runnable> tasks = new SparseArray<Runnable>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Codes arrive from worker threads (sync replies); the tasks touch views, so they run on
		// the main thread.
		ServiceRelay.setHandler(new Handler(getMainLooper(), this));
		// The server's notices, fetched by the messages sync, are shown the way each one names.
		ServiceRelay.setConfig(new com.fenrinia.familysafety.dialogs.AlertDispatcher(this));
	}

	@Override
	public boolean handleMessage(Message message) {
		// The message's what is the ServiceRelay code.
		Runnable task = tasks.get(message.what);
		if (task != null) {
			task.run();
		}
		// Every code is consumed, including codes with no task.
		return true;
	}

	/**
	 * Each setter replaces the task held for its code. Nothing here removes a task, so the last
	 * screen to set one keeps it.
	 */
	public void setTask13(Runnable task) {
		tasks.put(13, task);
	}

	public void setTask14(Runnable task) {
		tasks.put(14, task);
	}

	public void setTask29(Runnable task) {
		tasks.put(29, task);
	}

	public void setTask30(Runnable task) {
		tasks.put(30, task);
	}

	public void setTask31(Runnable task) {
		tasks.put(31, task);
	}

	public void setTask32(Runnable task) {
		tasks.put(32, task);
	}

	public void setTask33(Runnable task) {
		tasks.put(33, task);
	}

	public void setTask34(Runnable task) {
		tasks.put(34, task);
	}

	/** 35/36: a day's readings fetched or not (the map page's day load). */
	public void setTask35(Runnable task) {
		tasks.put(35, task);
	}

	public void setTask36(Runnable task) {
		tasks.put(36, task);
	}

	public void setTask37(Runnable task) {
		tasks.put(37, task);
	}

	public void setTask38(Runnable task) {
		tasks.put(38, task);
	}

	/** 39/40: a remote command (the callback) asked of the server or failed. */
	public void setTask39(Runnable task) {
		tasks.put(39, task);
	}

	public void setTask40(Runnable task) {
		tasks.put(40, task);
	}

	public void setTask53(Runnable task) {
		tasks.put(53, task);
	}

	public void setTask54(Runnable task) {
		tasks.put(54, task);
	}
}
