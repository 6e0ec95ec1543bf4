package com.fenrinia.familysafety.ui;

/**
 * Shows the sync buttons and reloads calls; without the main sync button, nothing happens at all.
 */
final class ReloadCallHistoryRunnable implements Runnable {

	final CallHistory history;
	ReloadCallHistoryRunnable(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void run() {
		if (history.syncButton != null) {
			history.syncButton.show();
			if (history.noCallsSyncButton != null)
				history.noCallsSyncButton.show();
	    	history.loadCalls();
		}
	}
}
