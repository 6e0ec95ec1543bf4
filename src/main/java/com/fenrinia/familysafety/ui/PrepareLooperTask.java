package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.records.RecordStoreFactory;

/**
 * Runs on a worker thread: starts the urgent messages sync, which posts the pending messages and
 * fetches new ones.
 */
final class PrepareLooperTask implements Runnable {

	final FamilyMessengerScreen screen;
	PrepareLooperTask(final FamilyMessengerScreen pScreen) {
		screen = pScreen;
	}

	@Override
	public final void run() {
		// The sync code may create Handlers, which need a looper on this thread.
		Looper.prepare();
		// Looper.prepare() throws on a thread that already has a looper, so run this once per new
		// thread.
		RecordStoreFactory.create(FamilyMessengerScreen.context).send(true);
	}
}
