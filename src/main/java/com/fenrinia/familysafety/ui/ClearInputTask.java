package com.fenrinia.familysafety.ui;

/**
 * App task 31: the message was posted, so the input is cleared, the next send builds a new
 * message and the list shows the sent one.
 */
final class ClearInputTask implements Runnable {

	final FamilyMessengerScreen screen;
	ClearInputTask(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	@Override
	public final void run() {
		// All calls reach the last created messenger view through its static members.
		FamilyMessengerScreen.messageInput.setText("");
		FamilyMessengerScreen.clearMessage();
		FamilyMessengerScreen.showSendButton();
		FamilyMessengerScreen.refreshMessages();
	}
}
