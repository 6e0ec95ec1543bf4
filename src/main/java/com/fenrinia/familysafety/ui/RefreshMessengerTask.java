package com.fenrinia.familysafety.ui;

/**
 * App task 29: new messages were fetched and stored, so the list is read again.
 */
final class RefreshMessengerTask implements Runnable {

	final FamilyMessengerScreen screen;
	RefreshMessengerTask(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	@Override
	public final void run() {
		// A static call, so the list is read again whichever screen instance is current.
		FamilyMessengerScreen.refreshMessages();
	}
}
