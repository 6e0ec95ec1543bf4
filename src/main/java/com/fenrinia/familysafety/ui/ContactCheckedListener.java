package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

/**
 * Keeps the shared selection in step with a contact checkbox: adds its id when checked and removes
 * it when unchecked.
 */
final class ContactCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final ContactsAdapter adapter;

	ContactCheckedListener(final ContactsAdapter adapter) {
		this.adapter = adapter;
	}

	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		final Long id = (Long) buttonView.getTag();
		if (isChecked) {
			// The contains checks keep each id in the list at most once.
			if (!ContactsAdapter.selectedIds.contains(id)) {
				ContactsAdapter.selectedIds.add(id);
			}
		}
		else if (ContactsAdapter.selectedIds.contains(id)) {
			ContactsAdapter.selectedIds.remove(id);
		}
	}
}
