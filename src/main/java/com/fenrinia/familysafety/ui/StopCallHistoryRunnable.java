package com.fenrinia.familysafety.ui;

/**
 * Hides the sync buttons; the second is hidden only if the main one exists too.
 */
final class StopCallHistoryRunnable implements Runnable {

	final CallHistory history;
	StopCallHistoryRunnable(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void run() {
		if (history.syncButton != null) {
			history.syncButton.hide();
			if (history.noCallsSyncButton != null)
				history.noCallsSyncButton.hide();
		}
	}
}
