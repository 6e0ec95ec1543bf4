package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each change of the search text straight to the adapter's contacts filter.
 */
final class SearchTextWatcher implements TextWatcher
{
	final ContactsAdapter        adapter;
	final CustomDialogContactsListView dialogView;

	SearchTextWatcher(final CustomDialogContactsListView customDialogContactsListView, final ContactsAdapter listAdapter) {
		this.dialogView = customDialogContactsListView;
		this.adapter = listAdapter;
	}

	public final void afterTextChanged(final Editable s) {
	}

	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	/**
	 * Every keystroke starts a new filtering run; the filter's later request replaces an earlier
	 * one still pending.
	 */
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		this.adapter.getContactsFilter().filter(s);
	}
}
