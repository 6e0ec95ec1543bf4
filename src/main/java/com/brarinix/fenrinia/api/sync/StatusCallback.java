package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;

/**
 * Handles the readings fetch reply: stores the day's readings it carries.
 */
final class StatusCallback extends HttpCallback {
	final ReadingSync owner;

	private StatusCallback(ReadingSync readingSync) {
		this.owner = readingSync;
	}

	StatusCallback(ReadingSync readingSync, byte b) {
		this(readingSync);
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		this.owner.handleResponse(getJsonResponse());
	}
}
