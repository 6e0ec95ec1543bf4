/*
 * TimerTask that Widget schedules every 1,800,000 ms. Each run rewrites the widget's last-sync
 * text and binds two click targets: one opens WidgetDialogPanic, the other the splash screen. The
 * context, manager, component name and settings store are taken once in the constructor and reused
 * by each run. updateAppWidget with the ComponentName pushes the views to all instances of the
 * Widget provider.
 */
package com.fenrinia.familysafety.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.ui.SplashScreen;
import com.fenrinia.phoneLocator.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

/**
 * Refreshes the widget's last-sync label and click targets; each run builds a new RemoteViews, as
 * one reused would keep every earlier run's actions.
 */
final class WidgetUpdateTask extends TimerTask{
	
	final Widget widget;
	Context context;
	AppWidgetManager appWidgetManager;
	RemoteViews views;
	ComponentName componentName;
	SettingsStore settingsStore;
	
	public WidgetUpdateTask(Widget widget, Context context, AppWidgetManager appWidgetManager) {
		this.widget = widget;
		this.appWidgetManager = appWidgetManager;
		this.context = context;
		componentName = new ComponentName(context, Widget.class);
		settingsStore = SettingsFactory.create(context);
	}

	@Override
	public final void run() {
		views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		
		// The stored value is parsed as an Integer and turned into a Date through
		// CommonUtils.toMillis; with no value stored, the has_no_last_sync string is shown.
		if (settingsStore.get("readingsLastSyncTime") != null) {
			Integer lastSyncTimeStamp=Integer.parseInt(settingsStore.get("readingsLastSyncTime"));
			
			Date lastSync = new Date(CommonUtils.toMillis(lastSyncTimeStamp));
            // The label is the user's date format, then a 24-hour hour and the minute, e.g. 14:05
            // gives the date followed by " 14h05m".
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            String hh = hourFormat.format(lastSync);
            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
            String mm = minuteFormat.format(lastSync);
            String dt = DateFormat.getDateFormat(context).format(lastSync);
            views.setTextViewText(R.id.tvWidgetLastUpdate,dt + " " + hh + "h" + mm + "m");
        } else {
            views.setTextViewText(R.id.tvWidgetLastUpdate,context.getResources().getString(R.string.has_no_last_sync));
        }
		
		Intent panicIntent = new Intent(context, WidgetDialogPanic.class);
		panicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent's own URI form becomes its data, which Intent.filterEquals compares when
		// PendingIntent.getActivity looks for an existing match.
		panicIntent.setData(Uri.parse(panicIntent.toUri(Intent.URI_INTENT_SCHEME)));
		
		// Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, so a matching existing
		// one is reused with its extras replaced rather than created again.
		PendingIntent pendingIntentPanic= PendingIntent.getActivity(this.context, 0, panicIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent launchAppIntent = new Intent(context, SplashScreen.class);
		launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchAppIntent.setData(Uri.parse(launchAppIntent.toUri(Intent.URI_INTENT_SCHEME)));
		
		PendingIntent pendingIntentApp= PendingIntent.getActivity(this.context, 0, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		views.setOnClickPendingIntent(R.id.llWidgetBtnPanic, pendingIntentPanic);
		views.setOnClickPendingIntent(R.id.llWidgetApp, pendingIntentApp);
		
		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(componentName, views);
	}
}
