package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class OpenMainScreenListener implements View.OnClickListener {

	final AlertOccurrences occurrences;
	OpenMainScreenListener(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void onClick(View view) {
		// Page 0 tells MainScreen which page to show first.
		final Intent intent = new Intent(occurrences, MainScreen.class);
		intent.putExtra("page", 0);
		occurrences.startActivity(intent);
	}
}
