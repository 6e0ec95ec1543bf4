package com.fenrinia.familysafety.ui;

/**
 * Hides the sync button while work is running; does nothing if the button does not exist.
 */
final class StopOccurrencesRunnable implements Runnable {

	final AlertOccurrences occurrences;
	StopOccurrencesRunnable(final AlertOccurrences pOccurrences) {
		occurrences = pOccurrences;
	}
	
	@Override
	public final void run() {
		if (occurrences.syncButton != null) {
			occurrences.syncButton.hide();
		}
	}
}
