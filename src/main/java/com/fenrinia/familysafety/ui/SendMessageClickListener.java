package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Send/refresh control: a typed message is stored as pending and the messages sync posts it;
 * with an empty input nothing is stored and the sync only fetches new messages.
 */
final class SendMessageClickListener implements View.OnClickListener {

	final FamilyMessengerScreen screen;
	SendMessageClickListener(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	@Override
	public final void onClick(View view) {
		// Progress only shows when a message is sent; a bare refresh runs without it.
		if (FamilyMessengerScreen.messageInput.getText().length() != 0) {
			FamilyMessengerScreen.hideKeyboard();
			FamilyMessengerScreen.showSyncProgress();
			// Stored before the sync starts, so the sync finds it pending.
			FamilyMessengerScreen.createMessage();
		}
		screen.startPrepareTask();
	}
}
