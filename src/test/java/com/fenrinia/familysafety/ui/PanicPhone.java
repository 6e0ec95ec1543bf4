package com.fenrinia.familysafety.ui;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ISms;
import com.brarinix.fenrinia.api.store.StoreFixture;

import contactsprovider.ContactsStandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone the main screen and settings tests run on: the contacts stand-in as Android's contacts
 * provider, an SMS service, and Robolectric's SmsManager shadow made to keep every text sent, not
 * only the last.
 */
public final class PanicPhone {

	@Implements(SmsManager.class)
	public static class RecordingSmsManager extends ShadowSmsManager {
		/** "number: text" for each multipart text, in the order sent. */
		static final List<String> texts = new ArrayList<String>();

		/**
		 * A new manager per call, made under this shadow: SmsManager keeps one default manager for
		 * the whole run, bound to the shadow of whichever test made it first.
		 */
		@Implementation
		protected static SmsManager getDefault() {
			// The manager is built with the (Context, int) constructor for the default
			// subscription.
			return ReflectionHelpers.callConstructor(SmsManager.class,
					ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
					ClassParameter.from(int.class, SubscriptionManager.DEFAULT_SUBSCRIPTION_ID));
		}

		@Implementation
		@Override
		protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
				ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
			// The parent call keeps the shadow's own record of the last text.
			super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
			texts.add(destinationAddress + ": " + String.join("", parts));
		}
	}

	/**
	 * The SMS service SmsManager.divideMessage asks for the subscription (it answers 0);
	 * Robolectric registers none, and SmsManager then reports SMS as unsupported.
	 */
	public static class SmsService {
		private final Binder binder = new Binder();

		public IBinder asBinder() {
			return binder;
		}
	}

	/** A fresh phone: empty stores, no contacts, no texts sent. */
	static void install() {
		StoreFixture.freshDatabase();
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		ShadowServiceManager.addBinderService("isms", ISms.class,
				ReflectionHelpers.createDelegatingProxy(ISms.class, new SmsService()));
		// The list is static, so it is emptied for each fresh phone.
		RecordingSmsManager.texts.clear();
	}

	/** Adds a contact with one phone number of the given type; returns the contact's id. */
	static long addContact(String name, String number, int type) {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues contact = new ContentValues();
		contact.put(Contacts.DISPLAY_NAME, name);
		long id = ContentUris.parseId(cr.insert(Contacts.CONTENT_URI, contact));
		ContentValues phone = new ContentValues();
		// The phone row is tied to the new contact by its id.
		phone.put(Phone.CONTACT_ID, id);
		phone.put(Phone.NUMBER, number);
		phone.put(Phone.TYPE, type);
		cr.insert(Phone.CONTENT_URI, phone);
		return id;
	}
}
