package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.calls.CallStoreFactory;

/**
 * Background thread; the Looper is prepared and the callbacks registered before the call store
 * starts loading.
 */
final class InitCallHistoryRunnable implements Runnable {

	final CallHistory history;
	InitCallHistoryRunnable(final CallHistory pHistory) {
		history = pHistory;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		history.app.setTask13(history.updateRunnable);
		history.app.setTask14(history.loadRunnable);
		CallStoreFactory.create(history.context).load();
	}
}
