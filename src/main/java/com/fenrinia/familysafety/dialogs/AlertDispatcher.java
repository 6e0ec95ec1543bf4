/*
 * Routes an alert to one display form chosen by the inherited fallback text: toast, dialog, web
 * page, notification or main-screen notification. reset picks a Runnable and posts it to the main
 * thread. That Runnable reads primary, secondary and tertiary from this dispatcher and uses the
 * application held here.
 */
package com.fenrinia.familysafety.dialogs;

import android.os.Handler;
import android.os.Looper;

import com.brarinix.fenrinia.api.records.ValueHolder;
import com.fenrinia.familysafety.base.ZmApplication;

public final class AlertDispatcher extends ValueHolder {
	
	/**
	 * When false, the device-messenger form is skipped and nothing is shown.
	 */
	private static boolean messengerEnabled = true;
	
	/**
	 * Next notification id, shared by both notifier runnables. They run only on the main looper,
	 * so their increments never interleave.
	 */
	static int notificationCounter = 1;
	
	ZmApplication app;

	public AlertDispatcher(ZmApplication application) {
		this.app = application;
	}

	@Override
	public final void reset() {
		
		// A null or unmatched fallback value shows nothing.
		if (fallback == null) {
			return;
		}
		
		if (fallback.equalsIgnoreCase("device-toast")) {
			// Posting to the main looper lets reset be called from any thread, because toasts and
			// activity starts are done on the UI thread.
			new Handler(Looper.getMainLooper()).post(new ToastShower(this));
		} else if (fallback.equalsIgnoreCase("device-dialog")) {
			new Handler(Looper.getMainLooper()).post(new DialogLauncher(this));
		} else if (fallback.equalsIgnoreCase("device-webview")) {
			new Handler(Looper.getMainLooper()).post(new WebViewLauncher(this));
		} else if (fallback.equalsIgnoreCase("device-notification")) {
			new Handler(Looper.getMainLooper()).post(new WebViewNotifier(this));
		} else if (fallback.equalsIgnoreCase("device-messenger")) {
			if (!messengerEnabled) {
				return;
			}
			new Handler(Looper.getMainLooper()).post(new MainScreenNotifier(this));
		}
		
	}

}
