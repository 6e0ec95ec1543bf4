package com.fenrinia.familysafety.ui;

import android.view.View;
import android.widget.CheckBox;

import com.fenrinia.phoneLocator.R;

/**
 * Lets a tap anywhere on a row flip its checkbox and update the shared selection to match.
 */
final class ContactRowClickListener implements View.OnClickListener
{
	final ContactsAdapter adapter;

	ContactRowClickListener(final ContactsAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(final View v) {
		final CheckBox checkBox = (CheckBox) v.findViewById(R.id.cbContact);
		final Long id = (Long) checkBox.getTag();
		// The selection list is updated before setChecked, and the checked listener then finds it
		// already matching and changes nothing.
		if (checkBox.isChecked()) {
			if (ContactsAdapter.selectedIds.contains(id)) {
				ContactsAdapter.selectedIds.remove(id);
			}
			checkBox.setChecked(false);
		}
		else {
			if (!ContactsAdapter.selectedIds.contains(id)) {
				ContactsAdapter.selectedIds.add(id);
			}
			checkBox.setChecked(true);
		}
	}
}
