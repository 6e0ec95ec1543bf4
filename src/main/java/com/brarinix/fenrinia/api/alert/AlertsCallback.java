package com.brarinix.fenrinia.api.alert;

import com.brarinix.fenrinia.api.http.HttpCallback;

/**
 * Keeps whether an alerts request was answered; AlertStore reads the reply after it.
 */
final class AlertsCallback extends HttpCallback {
	boolean ok;

	@Override
	public final void onResponse() {
		super.onResponse();
		this.ok = true;
	}
}
