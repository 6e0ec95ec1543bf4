/*
 * Opens WebViewActivity in a new task, passing the dispatcher's tertiary value as the url extra.
 * The new-task flag is needed because the start comes from the application context.
 */
package com.fenrinia.familysafety.dialogs;

import android.content.Intent;

import com.fenrinia.familysafety.ui.WebViewActivity;

final class WebViewLauncher implements Runnable {
	
	final AlertDispatcher dispatcher;
	
	WebViewLauncher(AlertDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		Intent webViewIntent = new Intent(dispatcher.app, WebViewActivity.class);
		webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webViewIntent.putExtra("url", dispatcher.tertiary);
		dispatcher.app.startActivity(webViewIntent);
	}

}
