package com.fenrinia.familysafety.ui;

import android.os.Looper;

/**
 * Needs its own Looper because it runs off the main thread.
 */
final class ReconnectRunnable implements Runnable {

	@Override
	public final void run() {
		Looper.prepare();
		AlertsScreen.alertService.sync();
	}
}
