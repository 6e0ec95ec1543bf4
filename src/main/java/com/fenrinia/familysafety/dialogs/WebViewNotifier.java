/*
 * Posts a status-bar notification that opens WebViewActivity at the dispatcher's tertiary url when
 * tapped. It works like MainScreenNotifier except for the target activity and the request code,
 * and it shares AlertDispatcher's counter with it.
 */
package com.fenrinia.familysafety.dialogs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.familysafety.ui.WebViewActivity;
import com.fenrinia.phoneLocator.R;

final class WebViewNotifier implements Runnable {
	
	final AlertDispatcher dispatcher;
	
	WebViewNotifier(AlertDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		NotificationManager mngr = (NotificationManager) dispatcher.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// When there is no secondary text, the ticker falls back to the app name.
		String tickerText = dispatcher.secondary != null ? dispatcher.secondary : dispatcher.app.getString(R.string.app_name);
		Notification note = new Notification(R.drawable.icon, tickerText, System.currentTimeMillis());
		Intent notificationIntent = new Intent(dispatcher.app, WebViewActivity.class);
		// FLAG_UPDATE_CURRENT below writes this url into any existing PendingIntent that has the
		// same request code.
		notificationIntent.putExtra("url", dispatcher.tertiary);
		// The notification's id is its request code too, so each notification opens its own url.
		PendingIntent contentIntent = PendingIntent.getActivity(dispatcher.app, AlertDispatcher.notificationCounter, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		note.setLatestEventInfo(dispatcher.app, dispatcher.secondary, dispatcher.primary, contentIntent);
		note.defaults |= Notification.DEFAULT_SOUND;
		note.defaults |= Notification.DEFAULT_VIBRATE;
		note.defaults |= Notification.DEFAULT_LIGHTS;
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		// The request code was read before this post-increment, so the id and the request code are
		// the same value. Later notifications get higher ids and do not replace this one.
		mngr.notify(AlertDispatcher.notificationCounter++, note);
	}

}
