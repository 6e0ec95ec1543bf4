package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for picking contacts, with name-prefix filtering and a selection of contact ids
 * shared through a static list.
 */
public final class ContactsAdapter extends ArrayAdapter
{
	private static int itemLayoutId = R.layout.contact_line;
	/**
	 * Static, so the selection is shared by every adapter and read by the listeners and the save
	 * handler; each new adapter replaces it.
	 */
	public static List selectedIds;
	private Context       context;
	/**
	 * The list currently shown; it is the same list the base ArrayAdapter holds, so clear and add
	 * in the filter change it.
	 */
	private ArrayList     contacts;
	/**
	 * A separate copy of every contact, so filtering can always start again from the full set.
	 */
	ArrayList             allContacts;
	/**
	 * Guards reads of the shown list against the filter's background work.
	 */
	final Object          lock;
	private ContactsFilter filter;

	static {
		ContactsAdapter.selectedIds = null;
	}

	public ContactsAdapter(final Context context, final ArrayList items, final List selectedIds) {
		super(context, ContactsAdapter.itemLayoutId, items);
		this.contacts = null;
		this.allContacts = new ArrayList();
		this.lock = new Object();
		this.context = context;
		this.contacts = items;
		this.copyContacts(this.contacts);
		// A non-empty list passed in is kept as the shared selection; an empty one is swapped for
		// a fresh list, so the caller's empty list is not updated.
		if (selectedIds.size() > 0) {
			ContactsAdapter.selectedIds = selectedIds;
		}
		else {
			ContactsAdapter.selectedIds = new ArrayList();
		}
	}

	private ContactItem getContact(final int position) {
		synchronized (this.lock) {
			return (ContactItem) ((this.contacts != null) ? this.contacts.get(position) : null);
		}
	}

	private void copyContacts(final ArrayList contacts) {
		// Copies the items one by one, so later changes to the shown list do not change
		// allContacts.
		for (final ContactItem item : (ArrayList<ContactItem>) contacts) {
			this.allContacts.add(item);
		}
	}

	public final Filter getContactsFilter() {
		// Created on first use and then reused, so every search uses the same filter.
		if (this.filter == null) {
			this.filter = new ContactsFilter(this);
		}
		return this.filter;
	}

	public final int getCount() {
		synchronized (this.lock) {
			// Reports 0 rather than failing when no list is set.
			return (this.contacts != null) ? this.contacts.size() : 0;
		}
	}

	public final Object getItem(final int position) {
		return this.getContact(position);
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// Recycled rows reuse their holder, so findViewById runs once per inflated row.
		View row = convertView;
		ContactViewHolder holder;
		if (row == null) {
			// The context must be an Activity for the cast to succeed.
			final LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
			row = inflater.inflate(ContactsAdapter.itemLayoutId, parent, false);
			holder = new ContactViewHolder();
			holder.row = (RelativeLayout) row.findViewById(R.id.rlContactLine);
			holder.nameView = (TextView) row.findViewById(R.id.tvName);
			holder.phoneView = (TextView) row.findViewById(R.id.tvPhoneNumber);
			holder.avatarView = (ImageView) row.findViewById(R.id.ivContactAvatar);
			holder.checkBox = (CheckBox) row.findViewById(R.id.cbContact);
			row.setTag(holder);
		}
		else {
			holder = (ContactViewHolder) row.getTag();
		}
		final ContactItem contact = (ContactItem) this.contacts.get(position);
		holder.nameView.setText(contact.name);
		holder.phoneView.setText(contact.phoneNumber);
		final Long id = contact.id;
		// The id is put on the checkbox so the check and row listeners know which contact they act
		// on.
		holder.checkBox.setTag(id);
		// The check state is set every time because a recycled row may show an earlier contact's
		// state.
		if (ContactsAdapter.selectedIds == null || !ContactsAdapter.selectedIds.contains(id)) {
			holder.checkBox.setChecked(false);
		}
		else {
			holder.checkBox.setChecked(true);
		}
		if (contact.avatar != null) {
			holder.avatarView.setImageBitmap(contact.avatar);
		}
		else {
			// Contacts with no picture show the default avatar.
			holder.avatarView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.default_avatar));
		}
		// New listeners are set on each bind, replacing the ones from the row's earlier contact.
		holder.checkBox.setOnCheckedChangeListener(new ContactCheckedListener(this));
		holder.row.setOnClickListener(new ContactRowClickListener(this));
		return row;
	}
}
