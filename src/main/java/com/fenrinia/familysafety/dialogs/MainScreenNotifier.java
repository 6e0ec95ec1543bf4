/*
 * Posts a status-bar notification that opens MainScreen on page 2 when tapped. The title and text
 * come from secondary and primary. The ticker is secondary, or the app name when secondary is
 * null.
 */
package com.fenrinia.familysafety.dialogs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.familysafety.ui.MainScreen;
import com.fenrinia.phoneLocator.R;

final class MainScreenNotifier implements Runnable {
	
	final AlertDispatcher dispatcher;
	
	MainScreenNotifier(AlertDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		NotificationManager mngr = (NotificationManager) dispatcher.app.getSystemService(Context.NOTIFICATION_SERVICE);
		String tickerText = dispatcher.secondary != null ? dispatcher.secondary : dispatcher.app.getString(R.string.app_name);
		Notification note = new Notification(R.drawable.icon, tickerText, System.currentTimeMillis());
		Intent notificationIntent = new Intent(dispatcher.app, MainScreen.class);
		notificationIntent.putExtra("page", 2);
		// Request code 0 is the same for every notification posted here, so they all share one
		// PendingIntent identity.
		PendingIntent contentIntent = PendingIntent.getActivity(dispatcher.app, 0, notificationIntent, Notification.FLAG_AUTO_CANCEL);
		note.setLatestEventInfo(dispatcher.app, dispatcher.secondary, dispatcher.primary, contentIntent);
		// Sound, vibration and lights use the system defaults, and auto-cancel removes the
		// notification once it is tapped.
		note.defaults |= Notification.DEFAULT_SOUND;
		note.defaults |= Notification.DEFAULT_VIBRATE;
		note.defaults |= Notification.DEFAULT_LIGHTS;
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		// The counter gives each notification a new id, so a later notification does not replace
		// an earlier one.
		mngr.notify(AlertDispatcher.notificationCounter++, note);
	}

}
