package com.brarinix.fenrinia.api.calls;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

/**
 * Handles the calls fetch reply: keeps the calls, then code 13; 14 when it fails.
 */
final class CallsCallback extends HttpCallback {
	final CallStore owner;

	CallsCallback(CallStore callStore) {
		this.owner = callStore;
	}

	@Override
	public final void onError() {
		super.onError();
		ServiceRelay.sendMessageCode(14);
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		try {
			this.owner.handleResponse(getJsonResponse());
			ServiceRelay.sendMessageCode(13);
		} catch (Exception e) {
			ServiceRelay.sendMessageCode(14);
		}
	}
}
