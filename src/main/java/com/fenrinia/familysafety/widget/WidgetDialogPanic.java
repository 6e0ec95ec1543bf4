/*
 * Full-screen activity that runs a countdown and then raises the panic alarm, when a device id
 * exists and panic contacts are stored. Without contacts it shows a dialog pointing to settings,
 * and without a device id it forwards to the splash screen. The helper classes in this package
 * read its package-private fields (counterText, cancelTimer, vibrator, messageSender, activity,
 * context) and call its public send methods, so onCreate must set those fields before the timer or
 * listeners run. On finish, PanicCountdownTimer calls sendPanicAlert, startSendingThread and
 * sendPanicSms in that order: the alert record is saved before sync is turned on, and the texts go
 * out last.
 */
package com.fenrinia.familysafety.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.records.RecordStore;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.PanicSmsSender;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.ui.SplashScreen;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class WidgetDialogPanic extends Activity {

	/**
	 * Both context and activity point to this activity once onCreate has run; the listener classes
	 * use them.
	 */
	Context context;
	private SettingsStore settings;
	RecordStore messageSender;
	private UserRegistrar registrar;
	TextView counterText;
	/**
	 * Stays null when no panic contacts are stored, since only the contact branch of onCreate
	 * creates the timer.
	 */
	CountDownTimer cancelTimer;
		/**
		 * In milliseconds; 11000 is (10 + 1) * 1000, the same form a custom timeout in seconds is
		 * turned into below.
		 */
		public int defaultCancelTimeout = 11000;
	public int tickInterval = 1000;
	private Button cancelButton;
	private ReadingRepository locationProvider;
	Vibrator vibrator;
	Activity activity;

	
	
	/**
	 * Loads the contacts that should receive text messages, from the settings.
	 */
	private List loadPanicContactIds() {
		List ids = new ArrayList();

		// The setting holds a JSON array of ids, e.g. "[12,34]" gives [12L, 34L]; if it is absent,
		// "[]" is written so the next read finds an empty array.
		String strContactIds = settings.get("panicContactsId");
		if (strContactIds != null) {
			try {
				JSONArray idsArray = new JSONArray(settings.get(
						"panicContactsId"));
				int len = idsArray.length();
				for (int i = 0; i < len; i++) {
					ids.add(idsArray.getLong(i));
				}
			} catch (Exception ex) {
				// On a parse failure, the ids added before the bad entry are still returned.
				Log.e(this.context.getClass().getName(),
						"ERROR - SettingsPanicScreen - Load SMS Contacts Ids");
			}
		} else {
			settings.put("panicContactsId", "[]");
		}
		return ids;
	}

	/**
	 * @return configured panic message
	 */
	private String getPanicMessage() {

		String message;
		SettingsStore store = SettingsFactory.create(this.context.getApplicationContext());
		String storedMessage = store.get("uiPanicMessage");
		if (storedMessage != null) {
			message = storedMessage;
		} else {
			message = context
					.getString(com.fenrinia.phoneLocator.R.string.default_panic_message);
		}

		return message;
	}

	/**
	 * Sends the panic sms to all contacts.
	 */
	public void sendPanicSms() {

		List contactIds = loadPanicContactIds();

		PanicSmsSender smsSender = new PanicSmsSender(context);
		String msg = getPanicMessage();

		// The position is added only when location is enabled for panics and the GPS provider is
		// on; it comes from the last stored reading for this device's id.
		if (PanicSmsSender.isLocationIncludedInPanic()) {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Location currentLocation = locationProvider.getLastReading(settings
						.get("deviceId")).getLocation();
				// E.g. a latitude of -23.55051987 becomes -23.550519, and the two cut values are
				// joined with a colon after the panic URL.
				String latitude = String.valueOf(currentLocation.getLatitude());
				String longitude = String.valueOf(currentLocation.getLongitude());

				// coordinates are cut to at most 10 characters
				msg += " "
						+ context.getResources().getString(R.string.panic_url_desc)
						+ " "
						+ context.getResources()
								.getString(
										com.fenrinia.phoneLocator.R.string.panic_url)
						+ latitude.substring(0, Math.min(10, latitude.length())) + ":"
						+ longitude.substring(0, Math.min(10, longitude.length()));
			}
			// With GPS disabled the message goes without the position.
		}

		smsSender.setMessage(msg);
		smsSender.setContactIds(contactIds);
		smsSender.sendToContacts();
	}

	public void startSendingThread() {

		// PanicSendRunnable prepares a Looper on this new thread and then turns on sync for
		// messageSender; the thread is not joined.
		Runnable threadProcess = new PanicSendRunnable(this);

		Thread thread = new Thread(threadProcess);

		thread.start();
	}

	public void sendPanicAlert() {
		
		Notification notification = new Notification();
		notification.setTimestamp(CommonUtils.epochSecondsOf(Calendar.getInstance()));
		notification.setMessage(getPanicMessage());
		notification.setTitle(context.getString(R.string.default_panic_title));
		notification.setStatus("n");
		notification.setSeverity("panic");
		notification.setPlace("device-messenger");
		notification.addAllDestDevices(context.getApplicationContext());
		
		// Saved through messageSender, the same store that PanicSendRunnable then switches to
		// sync.
		messageSender.saveRecord(notification);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, which the order below
		// keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		context = this;
		activity = this;

		setContentView(com.fenrinia.phoneLocator.R.layout.dialog_panic);
		cancelButton = (Button) findViewById(R.id.btnPanicCancel);

		counterText = (TextView) findViewById(R.id.tvPanicCounter);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		registrar = new UserRegistrar(this.context);

		settings = SettingsFactory.create(context);

		messageSender = RecordStoreFactory.create(context);

		locationProvider = ReadingRepositoryFactory.create(context);

		// choose what to do based on the current configuration
		if (!UserRegistrar.hasNoDeviceId()) {

			List ids = loadPanicContactIds();

			if (ids.size() > 0) {

				long cancelTimeout = defaultCancelTimeout;

				// check if the user set a custom cancel panic timeout
				String sTimeout = SettingsFactory.create(context).get(
						"uiPanicCancelTimeout");
				if (sTimeout != null) {
					// The setting is in seconds: "5" gives (5 + 1) * 1000 = 6000 ms, and the
					// counter shows millisUntilFinished / tickInterval.
					cancelTimeout = (Long.parseLong(sTimeout) + 1L) * 1000L;
				}

				// start() returns the timer itself, so cancelTimer holds the running
				// PanicCountdownTimer that both the cancel button and onFinish cancel.
				cancelTimer = new PanicCountdownTimer(this, cancelTimeout,
						tickInterval).start();

				cancelButton.setOnClickListener(new PanicCancelClickListener(
						this));

			} else {
				final Dialog dialog = new Dialog(this.context,
						com.fenrinia.phoneLocator.R.style.ThemeDialogCustomZM);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(com.fenrinia.phoneLocator.R.layout.no_contact_selected);
				// A touch outside or back cancels the dialog, and DialogCancelListener then
				// finishes this activity; OK opens the settings screen instead.
				dialog.setCanceledOnTouchOutside(true);

				Button okBtn = (Button) dialog.findViewById(R.id.btnOk);

				okBtn.setOnClickListener(new OpenSettingsClickListener(
						this, dialog));

				dialog.setOnCancelListener(new DialogCancelListener(this));
				dialog.setCancelable(true);
				dialog.show();
			}

		} else {
			Intent mainIntent = new Intent(this.context, SplashScreen.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(mainIntent);
			finish();
		}
	}

	// the back key is tracked and consumed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Neither key handler calls finish for back, so the screen stays up; during the countdown
		// the cancel button is the way to stop it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			return true;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	};
}
