package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.alert.AlertStoreFactory;

/**
 * Background thread; prepares a Looper, registers the refresh and empty callbacks, then runs the
 * store's sync().
 */
final class LoadAlertsRunnable implements Runnable {

	final AlertsAdapter adapter;
	LoadAlertsRunnable(final AlertsAdapter pAdapter) {
		adapter = pAdapter;
	}
	
	@Override
	public final void run() {
    	Looper.prepare();
    	adapter.app.setTask33(adapter.refreshRunnable);
    	adapter.app.setTask34(adapter.emptyRunnable);
    	AlertStoreFactory.create(adapter.context).sync();
	}
}
