/*
 * Shows the dispatcher's primary text as a long toast through the application context.
 */
package com.fenrinia.familysafety.dialogs;

import android.widget.Toast;

final class ToastShower implements Runnable {
	
	final AlertDispatcher dispatcher;
	
	ToastShower(AlertDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		Toast.makeText(dispatcher.app.getApplicationContext(), dispatcher.primary, Toast.LENGTH_LONG).show();
	}

}
