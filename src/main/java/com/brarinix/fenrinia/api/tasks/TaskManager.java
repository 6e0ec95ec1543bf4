package com.brarinix.fenrinia.api.tasks;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarinix.fenrinia.api.dataAcquirer.DeviceStateReader;
import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.store.DaoFactory;
import com.brarinix.fenrinia.api.store.Reading;
import com.brarinix.fenrinia.api.store.ReadingDao;
import com.brarinix.fenrinia.api.sync2.SyncTaskFactory;
import com.brarinix.fenrinia.api.util.AddressUtils;
import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * The phone's own tasks: a location reading every locationAcquireInterval seconds, saved as
 * pending, and the syncs every syncInterval seconds. Runs on the main thread.
 */
public final class TaskManager implements Handler.Callback, LocationListener {
	private static final int READING = 1;
	private static final int SYNC = 2;
	private static TaskManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	private TaskManager(Context context) {
		this.context = context;
	}

	public static synchronized TaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * One round now: a reading, then the syncs (they follow the fix, so the reading goes out with
	 * them). The next rounds follow at the settings' intervals.
	 */
	public void execute() {
		if (!takeReading()) {
			sync();
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == READING) {
			takeReading();
		} else {
			sync();
		}
		return true;
	}

	/**
	 * Asks for one fix from the best enabled provider; false when none is enabled.
	 */
	private boolean takeReading() {
		schedule(READING, "locationAcquireInterval", 300);
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = locations.getBestProvider(new Criteria(), true);
		if (provider == null) {
			return false;
		}
		locations.requestSingleUpdate(provider, this, Looper.getMainLooper());
		return true;
	}

	private void sync() {
		schedule(SYNC, "syncInterval", 1800);
		SyncTaskFactory.create(context).start();
	}

	/**
	 * Replaces the task's next run; the interval is in seconds, the default when unset.
	 */
	private void schedule(int task, String intervalKey, long defaultSeconds) {
		String interval = SettingsFactory.create(context).get(intervalKey);
		handler.removeMessages(task);
		handler.sendEmptyMessageDelayed(task, (CommonUtils.isInteger(interval) ? Long.parseLong(interval) : defaultSeconds) * 1000);
	}

	/**
	 * Saves the fix as this device's pending reading, then syncs.
	 */
	@Override
	public void onLocationChanged(Location location) {
		SettingsStore settings = SettingsFactory.create(context);
		DeviceStateReader.read(context);
		Reading reading = new Reading();
		reading.setDeviceId(settings.get("deviceId"));
		reading.setTimestamp((int) (location.getTime() / 1000));
		reading.setStatus("n");
		reading.setLocation(location, AddressUtils.reverseGeocode(context, location));
		reading.fillSysInfo();
		try {
			ReadingDao dao = DaoFactory.getReadingDao(context);
			dao.open();
			dao.save(reading);
			dao.release();
		} catch (DaoException e) {
		}
		sync();
	}

	@Override
	public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
