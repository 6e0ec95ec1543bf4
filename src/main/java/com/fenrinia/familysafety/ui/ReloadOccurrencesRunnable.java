package com.fenrinia.familysafety.ui;

/**
 * Shows the sync button again and reloads the list; does nothing if the button is not created yet.
 */
final class ReloadOccurrencesRunnable implements Runnable {

	final AlertOccurrences occurrences;
	ReloadOccurrencesRunnable(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void run() {
		if (occurrences.syncButton != null) {
			occurrences.syncButton.show();
	    	occurrences.loadAlerts();
		}
	}
}
