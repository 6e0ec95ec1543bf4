package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;

/**
 * Handles the readings post reply: marks the posted readings sent, or rolls them back to n.
 */
final class RollbackCallback extends HttpCallback {
	final ReadingSync owner;

	private RollbackCallback(ReadingSync readingSync) {
		this.owner = readingSync;
	}

	RollbackCallback(ReadingSync readingSync, byte b) {
		this(readingSync);
	}

	@Override
	public final void onError() {
		super.onError();
		this.owner.handlePostFailure();
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		this.owner.handlePostSuccess();
	}
}
