package com.brarinix.fenrinia.api.store;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

/**
 * Handles the alert occurrences fetch reply: keeps them, then code 37; 38 when it fails.
 */
final class OccurrencesCallback extends HttpCallback {
	final AlertOccurrenceStore owner;

	OccurrencesCallback(AlertOccurrenceStore store) {
		this.owner = store;
	}

	@Override
	public final void onError() {
		super.onError();
		ServiceRelay.sendMessageCode(38);
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		try {
			this.owner.handleResponse(getJsonResponse());
			ServiceRelay.sendMessageCode(37);
		} catch (Exception e) {
			ServiceRelay.sendMessageCode(38);
		}
	}
}
