package com.brarinix.fenrinia.api.sync;

/**
 * Delayed retry for urgent reading posts. It re-runs the post with urgency unchanged.
 */
final class SyncStarter implements Runnable {
	final ReadingSync owner;

	SyncStarter(ReadingSync readingSync) {
		this.owner = readingSync;
	}

	@Override
	public final void run() {
		this.owner.setUrgent(this.owner.urgent);
	}
}
