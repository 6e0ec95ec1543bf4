package com.brarinix.fenrinia.api.sync;

import android.content.Context;

/**
 * The way other packages get the syncs, whose constructors are package-private.
 */
public final class SyncFactory {

	public static ReadingSync createReadingSync(Context context) {
		return new ReadingSync(context);
	}

	public static NotificationSync createNotificationSync(Context context) {
		return new NotificationSync(context);
	}
}
