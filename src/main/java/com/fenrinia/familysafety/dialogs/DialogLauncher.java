/*
 * Opens ZmDialogActivity with the dispatcher's secondary text as the title and its primary text as
 * the message.
 */
package com.fenrinia.familysafety.dialogs;

import android.content.Intent;

import com.fenrinia.familysafety.ui.ZmDialogActivity;

final class DialogLauncher implements Runnable {
	
	final AlertDispatcher dispatcher;
	
	DialogLauncher(AlertDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		Intent dialogIntent = new Intent(dispatcher.app, ZmDialogActivity.class);
		// The new-task flag is needed because the activity is started from the application context
		// rather than from an activity.
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialogIntent.putExtra("title", dispatcher.secondary);
		dialogIntent.putExtra("message", dispatcher.primary);
		dispatcher.app.startActivity(dialogIntent);
	}

}
