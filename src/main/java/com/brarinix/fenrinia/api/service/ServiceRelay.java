package com.brarinix.fenrinia.api.service;

import android.os.Handler;

import com.brarinix.fenrinia.api.records.ValueHolder;

/**
 * Carries the api's event codes (e.g. 29/30: messages fetched or not) to the application, and
 * holds where server notices are shown.
 */
public final class ServiceRelay {
	private static Handler handler;
	private static ValueHolder config;

	/**
	 * The application's handler: a code becomes a message whose what is the code.
	 */
	public static void setHandler(Handler target) {
		handler = target;
	}

	public static void sendMessageCode(int code) {
		if (handler != null) {
			handler.sendEmptyMessage(code);
		}
	}

	public static ValueHolder getConfig() {
		return config;
	}

	public static void setConfig(ValueHolder holder) {
		config = holder;
	}
}
