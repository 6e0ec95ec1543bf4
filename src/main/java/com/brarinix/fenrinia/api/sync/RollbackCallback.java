package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;

import java.util.List;

/**
 * Handles the readings post reply: marks the posted readings sent, or rolls them back to n. It keeps
 * the readings of its own post, which a later reload does not replace.
 */
final class RollbackCallback extends HttpCallback {
	final ReadingSync owner;
	private final List posted;

	RollbackCallback(ReadingSync readingSync) {
		this.owner = readingSync;
		this.posted = readingSync.pendingReadings;
	}

	@Override
	public final void onError() {
		super.onError();
		this.owner.handlePostFailure(this.posted);
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		this.owner.handlePostSuccess(this.posted);
	}
}
