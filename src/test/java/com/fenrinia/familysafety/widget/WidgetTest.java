package com.fenrinia.familysafety.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.text.format.DateFormat;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.brarinix.fenrinia.api.store.StoreFixture;
import com.fenrinia.familysafety.ui.PanicPhone;
import com.fenrinia.familysafety.ui.SettingsPanicScreen;
import com.fenrinia.familysafety.ui.SplashScreen;
import com.fenrinia.phoneLocator.R;

import contactsprovider.ContactsStandIn;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home-screen widget: its last sync label, and its panic dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context app = RuntimeEnvironment.getApplication();
	private SettingsStore settings;

	@Before
	public void setUp() {
		StoreFixture.freshDatabase();
		settings = SettingsFactory.create(app);
	}

	private String lastUpdateLabel() {
		// A new task, so each call builds its views from nothing.
		WidgetUpdateTask task = new WidgetUpdateTask(new Widget(), app, AppWidgetManager.getInstance(app));
		task.run();
		// Applying the RemoteViews inflates real views, so the shown text can be read.
		return ((TextView) task.views.apply(app, null).findViewById(R.id.tvWidgetLastUpdate)).getText().toString();
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void updateShowsTheStoredLastSyncTime() {
		// With no readingsLastSyncTime stored, the label is the "no last sync" string.
		assertEquals(app.getString(R.string.has_no_last_sync), lastUpdateLabel());

		Calendar synced = Calendar.getInstance();
		synced.set(2014, Calendar.MARCH, 5, 14, 7, 0);
		// Stored in seconds.
		settings.put("readingsLastSyncTime", String.valueOf(synced.getTimeInMillis() / 1000));
		// The date in the phone's format, then the time as 14h07m in 24-hour form.
		assertEquals(DateFormat.getDateFormat(app).format(synced.getTime()) + " 14h07m", lastUpdateLabel());

		// The timer runs one task again and again; each run's views are no larger than the first's.
		WidgetUpdateTask task = new WidgetUpdateTask(new Widget(), app, AppWidgetManager.getInstance(app));
		task.run();
		int size = parcelSize(task.views);
		task.run();
		// RemoteViews keeps every action set on it. An equal size shows that a run does not add to
		// the previous run's views.
		assertEquals(size, parcelSize(task.views));
	}

	private static int parcelSize(RemoteViews views) {
		Parcel parcel = Parcel.obtain();
		views.writeToParcel(parcel, 0);
		int size = parcel.dataSize();
		parcel.recycle();
		return size;
	}

	@Test
	public void panicRunToItsEndTextsThePanicContacts() throws Exception {
		settings.put("deviceId", "dev1");
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		// The SMS system service, so SmsManager's sends reach the shadow and are recorded.
		ShadowServiceManager.addBinderService("isms", ISms.class,
				ReflectionHelpers.createDelegatingProxy(ISms.class, new PanicPhone.SmsService()));
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Ann");
		long ann = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
		ContentValues phone = new ContentValues();
		phone.put(Phone.CONTACT_ID, ann);
		phone.put(Phone.NUMBER, "+15550001");
		phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
		app.getContentResolver().insert(Phone.CONTENT_URI, phone);
		settings.put("panicContactsId", "[" + ann + "]");

		WidgetDialogPanic panic = Robolectric.buildActivity(WidgetDialogPanic.class).setup().get();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// At 10 s of the 11 s countdown nothing has been sent.
		idleFor(10);
		assertNull(sms.getLastSentMultipartTextMessageParams());

		// The default countdown is 11 s.
		idleFor(1);
		assertEquals("+15550001", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.default_panic_message),
				String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
		// The panic goes to the family messenger too, as on the main screen.
		assertEquals(1, RecordStoreFactory.create(app).queryAll().getCount());
		assertTrue(panic.isFinishing());

		// With the position asked for and GPS off, the text goes without the position.
		settings.put("uiPanicMessage", "Help, I am at the park");
		settings.put("panicIncludeLocation", "true");
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// A second panic, which reads the changed message and location settings.
		Robolectric.buildActivity(WidgetDialogPanic.class).setup();
		idleFor(11);
		assertEquals("Help, I am at the park", String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
	}

	@Test
	public void cancelledPanicSendsNothing() {
		settings.put("deviceId", "dev1");
		// Id 1 need not exist, because the cancel comes before any sending.
		settings.put("panicContactsId", "[1]");
		WidgetDialogPanic panic = Robolectric.buildActivity(WidgetDialogPanic.class).setup().get();
		panic.findViewById(R.id.btnPanicCancel).performClick();
		// 12 s passes the 11 s default countdown, so a send that was not cancelled would have
		// happened.
		idleFor(12);
		assertEquals(0, RecordStoreFactory.create(app).queryAll().getCount());
		assertTrue(panic.isFinishing());
	}

	@Test
	public void withoutAnAccountThePanicOpensTheLauncher() {
		// No deviceId is stored.
		WidgetDialogPanic panic = Robolectric.buildActivity(WidgetDialogPanic.class).setup().get();
		assertEquals(SplashScreen.class.getName(), shadowOf(panic).getNextStartedActivity().getComponent().getClassName());
		assertTrue(panic.isFinishing());
	}

	@Test
	public void withoutPanicContactsThePanicOffersItsSettings() {
		settings.put("deviceId", "dev1");
		WidgetDialogPanic panic = Robolectric.buildActivity(WidgetDialogPanic.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertEquals(SettingsPanicScreen.class.getName(), shadowOf(panic).getNextStartedActivity().getComponent().getClassName());
	}
}
