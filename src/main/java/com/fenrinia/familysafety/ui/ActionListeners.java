package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.view.View;

/**
 * Builds one shared set of click listeners, all of which read the context and activity stored
 * here.
 */
public final class ActionListeners
{
	Context               context;
	mainActivity          activity;
	public View.OnClickListener eventLogListener;
	public View.OnClickListener clearSmsListener;
	public View.OnClickListener callLogListener;
	public View.OnClickListener clearCallsListener;
	public View.OnClickListener locationLogListener;
	public View.OnClickListener clearTodayReadingsListener;
	public View.OnClickListener deviceInfoListener;
	public View.OnClickListener clearDevicesListener;
	public View.OnClickListener startSyncListener;
	public View.OnClickListener runTasksListener;
	public View.OnClickListener purgeMessagesListener;
	public View.OnClickListener resetAlertsListener;
	public View.OnClickListener emptyListener;

	/**
	 * Each listener reads context and activity only when clicked, so setting them after the
	 * listeners are built still works.
	 */
	public ActionListeners(final Context context, final mainActivity activity) {

		this.eventLogListener = new EventLogClickListener(this);
		this.clearSmsListener = new ClearSmsClickListener(this);
		this.callLogListener = new CallLogClickListener(this);
		this.clearCallsListener = new ClearCallsClickListener(this);
		this.locationLogListener = new LocationLogClickListener(this);
		this.clearTodayReadingsListener = new ClearTodayReadingsClickListener(this);
		this.deviceInfoListener = new DeviceInfoClickListener(this);
		this.clearDevicesListener = new ClearDevicesClickListener(this);
		this.startSyncListener = new StartSyncClickListener(this);
		this.runTasksListener = new RunTasksClickListener(this);
		this.purgeMessagesListener = new PurgeMessagesClickListener(this);
		this.resetAlertsListener = new ResetAlertsClickListener(this);
		this.emptyListener = new EmptyClickListener(this);
		// The context is used to open the stores; the activity is used for its imageView.
		this.context = context;
		this.activity = activity;
	}
}
