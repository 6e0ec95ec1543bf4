/*
 * Worker-thread body started by WidgetDialogPanic: it prepares a Looper on this new thread, then
 * enables sync on messageSender.
 */
package com.fenrinia.familysafety.widget;

import android.os.Looper;

final class PanicSendRunnable implements Runnable {
		
		final WidgetDialogPanic panic;
		PanicSendRunnable(WidgetDialogPanic panic) {
			this.panic = panic;
		}

		@Override
		public final void run() {
			Looper.prepare();
			panic.messageSender.setSyncEnabled(true);
		}
	}
