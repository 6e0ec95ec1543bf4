/*
 * Shows a preference dialog where the user picks contacts from the phone's address book, with a
 * search field above the list. Each time the dialog view is built, loadContacts reads every
 * contact that has a mobile number, along with its photo. It also reads the ids already chosen
 * from the "panicContactsId" setting, and both lists go to a ContactsAdapter. Typing in the search
 * field goes to a SearchTextWatcher for that adapter, and the OK button hands the preference to a
 * PanicContactsSaveListener.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.DialogPreference;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.phoneLocator.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomDialogContactsListView extends DialogPreference {

	SettingsStore settings;
	private Context context;
	private LinearLayout container;

	/**
	 * Filled by loadContacts with ContactItem objects and rebuilt from scratch on each call.
	 */
	private ArrayList contacts;
	/**
	 * Starts empty, so if the setting can never be read, no contact shows as chosen.
	 */
	private List<Long> panicContactIds = new ArrayList<Long>();

	public CustomDialogContactsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		settings = SettingsFactory.create(this.context);
	}

	/**
	 * Contacts come sorted by display name, ascending. A contact is kept only when its
	 * HAS_PHONE_NUMBER value is above zero and at least one of its phone rows has the mobile type.
	 * If several rows are mobile, the last one read wins. A contact with no photo keeps a null
	 * bitmap.
	 */
	private void loadContacts() {
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(Contacts.CONTENT_URI, null, null, null, Contacts.DISPLAY_NAME + " ASC");

		contacts = new ArrayList();
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				int colIdIndex = cur.getColumnIndex(Contacts._ID);
				String id = cur.getString(cur.getColumnIndex(Contacts._ID));
				String name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));

				if (Integer.parseInt(cur.getString(cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
					// The contact id is put straight into the selection, so this runs one phone
					// query per contact.
					Cursor pCur = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + id, null, null);
					String mobileNumber = "";
					while (pCur.moveToNext()) {
						int type = pCur.getInt(pCur.getColumnIndex(Phone.TYPE));
						if (type == Phone.TYPE_MOBILE) {
							mobileNumber = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
						}
					}
					pCur.close();

					// mobile number field check
					if (!mobileNumber.equals("")) {
						long contactId = cur.getLong(colIdIndex);
						Bitmap bitmap = null;

						InputStream input = Contacts.openContactPhotoInputStream(cr, ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId));

						if (input != null) {
							bitmap = BitmapFactory.decodeStream(input);
							try {
								input.close();
							} catch (IOException e) {
							}
						}

						ContactItem contactData = new ContactItem(contactId, name, mobileNumber, bitmap);
						contacts.add(contactData);
					}
				}
			}
		}
		if (cur != null) {
			cur.close();
		}

		// selected ids json array
		try {
			// The setting holds a JSON array of contact ids; for example "[12,40]" becomes the
			// list 12, 40. Any failure, such as a missing or malformed value, is swallowed and
			// keeps the previous list.
			JSONArray panicContactsIds = new JSONArray(settings.get("panicContactsId"));
			List listPanicContactsIds = new ArrayList<Long>();
			for (int i = 0; i < panicContactsIds.length(); i++) {
				listPanicContactsIds.add(panicContactsIds.getLong(i));
			}

			this.panicContactIds = listPanicContactsIds;
		} catch (Exception e) {
		}
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout.LayoutParams params;

		ListView listView = new ListView(context);
		container = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout llSearch = new LinearLayout(context);
		llSearch.setLayoutParams(params);
		llSearch.setPadding(10, 10, 10, 10);

		EditText editText = new EditText(context);
		editText.setLayoutParams(params);
		editText.setMaxLines(1);
		editText.setHint(context.getResources().getString(R.string.search_contact));

		llSearch.addView(editText);
		container.addView(llSearch);

		// Reloaded on each build of the dialog view, so the list matches the address book at the
		// time the dialog opens.
		loadContacts();
		ContactsAdapter adapter = new ContactsAdapter(context, contacts, panicContactIds);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);

		editText.addTextChangedListener(new SearchTextWatcher(this, adapter));

		container.addView(listView);
		return container;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		builder.setInverseBackgroundForced(true);
		// The back key can't dismiss the dialog; it closes only through its buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(context.getResources().getString(android.R.string.ok), new PanicContactsSaveListener(this));
		super.onPrepareDialogBuilder(builder);
	}
}
