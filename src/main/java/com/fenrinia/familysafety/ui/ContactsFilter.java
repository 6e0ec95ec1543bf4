package com.fenrinia.familysafety.ui;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the contacts by a case-insensitive name prefix, always starting from the adapter's full
 * copy.
 */
final class ContactsFilter extends Filter
{
	final ContactsAdapter adapter;

	ContactsFilter(final ContactsAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	protected final FilterResults performFiltering(final CharSequence prefix) {
		final FilterResults result = new FilterResults();
		// A null or empty prefix brings back every contact.
		if (prefix == null || prefix.length() == 0) {
			synchronized (this.adapter.lock) {
				// Returns the full list itself, not a copy.
				result.values = this.adapter.allContacts;
				result.count = this.adapter.allContacts.size();
			}
		}
		else {
			synchronized (this.adapter.lock) {
				final String prefixString = prefix.toString().toLowerCase();
				final ArrayList newValues = new ArrayList();
				final ArrayList values = new ArrayList();
				// Works on a snapshot of the full list, so the loop does not read the list it came
				// from.
				values.addAll(this.adapter.allContacts);
				for (int count = values.size(), i = 0; i < count; ++i) {
					final ContactItem value = (ContactItem) values.get(i);
					// Matches from the start of the name only: with prefix "jo", "John" matches
					// and "Mary Jo" does not. A contact with a null name would throw here.
					if (value.name.toLowerCase().startsWith(prefixString)) {
						newValues.add(value);
					}
				}
				result.values = newValues;
				result.count = newValues.size();
			}
		}
		return result;
	}

	protected final void publishResults(final CharSequence constraint, final FilterResults results) {
		synchronized (this.adapter.lock) {
			// Runs on the UI thread; the shown list is emptied and refilled with the results.
			final ArrayList newContacts = (ArrayList) results.values;
			this.adapter.notifyDataSetChanged();
			this.adapter.clear();
			for (final ContactItem newContact : (ArrayList<ContactItem>) newContacts) {
				this.adapter.add(newContact);
			}
		}
	}
}
