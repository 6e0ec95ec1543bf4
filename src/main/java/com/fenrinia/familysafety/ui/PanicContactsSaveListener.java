package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

import java.util.List;

import org.json.JSONArray;

/**
 * Saves the shared selection of contact ids as a JSON array string under "panicContactsId", then
 * refreshes the panic screen.
 */
final class PanicContactsSaveListener implements DialogInterface.OnClickListener
{
	final CustomDialogContactsListView dialogView;

	PanicContactsSaveListener(final CustomDialogContactsListView dialogView) {
		this.dialogView = dialogView;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		final JSONArray arr = new JSONArray();
		// Every entry must be a Long, or the loop throws a ClassCastException.
		for (final Long longId : (List<Long>) ContactsAdapter.selectedIds) {
			arr.put(longId);
		}
		// With ids 3 and 7 selected, the saved value is "[3,7]"; an empty selection saves "[]".
		this.dialogView.settings.put("panicContactsId", arr.toString());
		SettingsPanicScreen.refreshContacts();
	}
}
