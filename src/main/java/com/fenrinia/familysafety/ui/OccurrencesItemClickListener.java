package com.fenrinia.familysafety.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped occurrence shows its alert's area on the screen's map.
 */
final class OccurrencesItemClickListener implements AdapterView.OnItemClickListener {

	final AlertOccurrences occurrences;
	OccurrencesItemClickListener(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs a cursor-backed adapter, whose item is the cursor moved to the tapped
		// row.
		occurrences.showOccurrence((Cursor) parent.getItemAtPosition(position));
	}
}
