package com.fenrinia.familysafety.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.sync2.SyncTaskFactory;

/**
 * Receives the push service's messages (com.google.android.c2dm.intent.RECEIVE). A push only tells
 * the phone that the server has something new; the message's "sync" extra names what to fetch:
 * "messages" or "readings". Any other message runs both syncs.
 */
public class C2DMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The syncs post on their own worker thread, so the receiver returns at once.
		String sync = intent.getStringExtra("sync");
		if ("messages".equals(sync)) {
			SyncFactory.createNotificationSync(context.getApplicationContext()).sync();
		} else if ("readings".equals(sync)) {
			SyncFactory.createReadingSync(context.getApplicationContext()).sync();
		} else {
			SyncTaskFactory.create(context.getApplicationContext()).start();
		}
	}
}
