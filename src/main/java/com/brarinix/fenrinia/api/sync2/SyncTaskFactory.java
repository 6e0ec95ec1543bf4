package com.brarinix.fenrinia.api.sync2;

import android.content.Context;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.sync.SyncFactory;

/**
 * Starts the syncs: the family's devices are fetched, the phone's pending readings and messages go
 * to the server, and today's readings and the new messages come back.
 */
public final class SyncTaskFactory {
	private final Context context;

	private SyncTaskFactory(Context context) {
		this.context = context;
	}

	public static SyncTaskFactory create(Context context) {
		return new SyncTaskFactory(context);
	}

	public void start() {
		DeviceManager.getRepository(context).load(context);
		SyncFactory.createReadingSync(context).sync();
		SyncFactory.createNotificationSync(context).sync();
	}
}
