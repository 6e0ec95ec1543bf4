package com.fenrinia.familysafety.ui;

/**
 * App task 32: the post failed. The message stays pending and in the input; the send button comes
 * back and the retry dialog offers a new try.
 */
final class EnableControlsTask implements Runnable {

	final FamilyMessengerScreen screen;
	EnableControlsTask(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	@Override
	public final void run() {
		FamilyMessengerScreen.showSendButton();
		// Opens the retry dialog by calling its listener directly, with the refresh button as the
		// view.
		screen.retryListener.onClick(FamilyMessengerScreen.refreshButton);
	}
}
