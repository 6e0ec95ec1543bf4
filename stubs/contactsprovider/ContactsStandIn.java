package contactsprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

/**
 * Stands for Android's contacts provider (authority com.android.contacts), which Robolectric does
 * not have. The tests and the start register it (Robolectric.setupContentProvider). It keeps
 * contacts and their phone numbers in an in-memory SQLite database and answers the queries the app
 * makes: the contacts (with has_phone_number worked out from the numbers), a contact's phone
 * numbers, and a contact's photo (it keeps none). Contacts and numbers are added by inserting into
 * Contacts.CONTENT_URI (display_name) and Phone.CONTENT_URI (contact_id, number, type).
 */
public final class ContactsStandIn extends ContentProvider {
	private static final int CONTACTS = 1;
	private static final int CONTACT_PHOTO = 2;
	private static final int PHONES = 3;
	private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		URIS.addURI(ContactsContract.AUTHORITY, "contacts/#/" + Contacts.Photo.CONTENT_DIRECTORY, CONTACT_PHOTO);
		URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (" + Contacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Contacts.DISPLAY_NAME + " TEXT)");
		db.execSQL("CREATE TABLE phones (" + Phone._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Phone.CONTACT_ID + " INTEGER, " + Phone.NUMBER + " TEXT, " + Phone.TYPE + " INTEGER)");
		db.execSQL("CREATE VIEW contacts_view AS SELECT " + Contacts._ID + ", " + Contacts.DISPLAY_NAME
				+ ", EXISTS (SELECT 1 FROM phones WHERE phones." + Phone.CONTACT_ID + " = contacts."
				+ Contacts._ID + ") AS " + Contacts.HAS_PHONE_NUMBER + " FROM contacts");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (URIS.match(uri)) {
		case CONTACTS:
			return db.query("contacts_view", projection, selection, selectionArgs, null, null, sortOrder);
		case PHONES:
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		case CONTACT_PHOTO:
			// No photos are kept: an empty answer, which the platform reads as "no photo".
			return new MatrixCursor(new String[] { Contacts.Photo.PHOTO });
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (URIS.match(uri)) {
		case CONTACTS:
			return ContentUris.withAppendedId(Contacts.CONTENT_URI, db.insertOrThrow("contacts", null, values));
		case PHONES:
			return ContentUris.withAppendedId(Phone.CONTENT_URI, db.insertOrThrow("phones", null, values));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Always throws here, while the real contacts provider updates the rows matched.
		throw new UnsupportedOperationException("The app does not change contacts");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("The app does not delete contacts");
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, while the real contacts provider answers each URI with its MIME type.
		return null;
	}
}
