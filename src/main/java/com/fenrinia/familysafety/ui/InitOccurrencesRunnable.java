package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.cursor.CursorStoreFactory;

/**
 * Runs on a background thread, so it needs its own Looper before store code that may create
 * Handlers.
 */
final class InitOccurrencesRunnable implements Runnable {

	final AlertOccurrences occurrences;
	InitOccurrencesRunnable(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
    	// The update and load callbacks are registered before load() starts, so they are in place
    	// when loading reports back.
    	occurrences.app.setTask37(occurrences.updateRunnable);
    	occurrences.app.setTask38(occurrences.loadRunnable);
    	occurrences.occurrenceStore = CursorStoreFactory.create(occurrences.context);
		occurrences.occurrenceStore.load();
	}
}
