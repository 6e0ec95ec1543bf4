package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

/**
 * Handles the readings fetch reply: stores the day's readings it carries, then tells the map page
 * (relay code 35, or 36 when the fetch failed).
 */
final class StatusCallback extends HttpCallback {
	final ReadingSync owner;

	StatusCallback(ReadingSync readingSync) {
		this.owner = readingSync;
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		this.owner.handleResponse(getJsonResponse());
		ServiceRelay.sendMessageCode(35);
	}

	@Override
	public final void onError() {
		super.onError();
		ServiceRelay.sendMessageCode(36);
	}
}
