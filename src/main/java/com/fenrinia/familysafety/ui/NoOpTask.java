package com.fenrinia.familysafety.ui;

/**
 * App task 30: fetching messages failed; the list keeps what it shows.
 */
final class NoOpTask implements Runnable {

	final FamilyMessengerScreen screen;
	NoOpTask(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	/**
	 * Empty: a failed fetch must not clear or change the list.
	 */
	@Override
	public final void run() {
	}
}
