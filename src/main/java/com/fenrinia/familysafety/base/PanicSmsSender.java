package com.fenrinia.familysafety.base;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.familysafety.ui.MainScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Sends an SMS message to the mobile number of each of a list of contacts.
 */

public final class PanicSmsSender {

    /**
     * Static, and replaced by every constructor call, so isLocationIncludedInPanic reads the store
     * of the most recently created sender.
     */
    private static SettingsStore settings;
    private String message;
    private String phoneNumber;
    private Context context;
    private List contactIds = new ArrayList();


    public PanicSmsSender (Context c) {

        context = c;
        settings = SettingsFactory.create (context);

    }

    /**
     * Whether the panic message should include the location.
     */
    public static boolean isLocationIncludedInPanic () {

        // Needs a PanicSmsSender to have been constructed first, because settings is only assigned
        // in the constructor. Any value other than exactly "true" counts as false, and so does a
        // value never written, as on a fresh device before the panic settings are opened.
        return "true".equals (settings.get ("panicIncludeLocation"));

    }


    /**
     * Send the message to the mobile number of every contact
     */
    public final void sendToContacts() {

        // contactIds is null after setContactIds is given a null or empty list, so in either case
        // nothing is sent.
        if ((contactIds != null) && (contactIds.size() > 0)) {

            ContentResolver cr = context.getContentResolver();

            for (Iterator iterator = contactIds.iterator(); iterator.hasNext();) {
                try {
                    // Each element must be a Long. Any other type throws ClassCastException, which
                    // the catch below absorbs for this contact only.
                    Long contactId = (Long) iterator.next();
                    
                    Cursor c =
                            cr.query(  ContactsContract.Contacts.CONTENT_URI,
                                       null,
                                       ContactsContract.Contacts._ID + " = " + contactId,
                                       null,
                                       null
                                       );
                    if (c.getCount() > 0) {

                        while (c.moveToNext()) {
                            String foundId =
                                    c.getString (c.getColumnIndex (ContactsContract.Contacts._ID));

                            int hasPhone =
                                    Integer.parseInt (c.getString (c.getColumnIndex (ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                            // Do we have a phone?
                            if (hasPhone > 0) {

                                // Reset for each contact, so a number found for an earlier contact
                                // is never reused for this one.
                                phoneNumber = "";
                                Cursor phones = cr.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + foundId,
                                        null, null);
                                // Only mobile numbers are kept. If a contact has several, the last
                                // one the cursor returns is used.
                                while (phones.moveToNext()) {

                                    int type =
                                            phones.getInt (phones.getColumnIndex
                                                           (ContactsContract.CommonDataKinds.Phone.TYPE));
                                    switch (type) {
                                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                            // mobile
                                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                            break;

                                    }

                                }
                                phones.close();

                                if (!phoneNumber.equals("")) {
                                    PendingIntent.getActivity (context, 0, new Intent (context,
                                                               MainScreen.class), 0);

                                    // send text
                                    SmsManager smsManager = SmsManager.getDefault();
                                    // divideMessage splits text longer than one SMS into parts, so
                                    // the whole text goes out as one multipart message.
                                    ArrayList<String> parts = smsManager.divideMessage (message);
                                    smsManager.sendMultipartTextMessage (phoneNumber, null, parts, null, null);
                                }

                            }

                        }

                    }
                    c.close();

                } catch (Exception e) {
                    // A failure ends this contact only; the next contacts are still messaged.
                }

            }

        }
    }


    /**
     * Sets the message to be sent.
     *
     * @param msg - Message to be sent
     */
    public final void setMessage (String msg) {
        message = msg;
    }


    /**
     * Sets the ids of the contacts to send the message to; an empty list clears them.
     */
    public final void setContactIds (List contactList) {
        if ((contactList != null) && (contactList.size() > 0)) {
            contactIds = contactList;

        } else {

            contactIds = null;
        }
    }
}
