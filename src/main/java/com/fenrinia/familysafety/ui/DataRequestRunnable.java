package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.sync.RemoteCommandPoster;

/**
 * Posts a remote command for the typed number and the Callback's selected device, on a plain
 * worker thread.
 */
final class DataRequestRunnable implements Runnable
{
	final FetchDataClickListener listener;
	final String                 number;

	DataRequestRunnable(final FetchDataClickListener listener, final String number) {
		this.listener = listener;
		this.number = number;
	}

	@Override
	public final void run() {
		// Gives this worker thread a looper before the request is posted
		Looper.prepare();
		// The 2 passed here selects the command kind used by RemoteCommandPoster.
		final RemoteCommandPoster poster = new RemoteCommandPoster(this.listener.callback.context, 2);
		poster.setNumber(this.number);
		poster.setDeviceId(this.listener.callback.device.getDeviceId());
		// Runs on the worker thread, so it must not touch views directly.
		poster.post();
	}
}
