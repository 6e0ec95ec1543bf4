package com.fenrinia.familysafety.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import java.util.Timer;

public class Widget extends AppWidgetProvider{

	/** The one running refresh timer; each update replaces it. */
	private static Timer updateTimer;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		if (updateTimer != null) {
			updateTimer.cancel();
		}
		updateTimer = new Timer();
		// Each onUpdate starts a new Timer running the refresh after 1 ms and then every 1,800,000
		// ms (30 minutes), in place of the one before.
		updateTimer.scheduleAtFixedRate(new WidgetUpdateTask(this, context, appWidgetManager), 1, 1800000);
	}
}
