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
	public View.OnClickListener contactsLogListener;
	public View.OnClickListener callLogListener;
	public View.OnClickListener smsLogListener;
	public View.OnClickListener locationLogListener;
	public View.OnClickListener locationUpdateListener;
	public View.OnClickListener deviceInfoListener;
	public View.OnClickListener wifiListener;
	public View.OnClickListener serviceListener;
	public View.OnClickListener firstActionListener;
	public View.OnClickListener secondActionListener;
	public View.OnClickListener thirdActionListener;
	public View.OnClickListener emptyListener;

	/**
	 * Each listener reads context and activity only when clicked, so setting them after the
	 * listeners are built still works.
	 */
	public ActionListeners(final Context ctx, final mainActivity actvty) {

		this.eventLogListener = new EventLogClickListener(this);
		this.contactsLogListener = new ContactsLogClickListener(this);
		this.callLogListener = new CallLogClickListener(this);
		this.smsLogListener = new SmsLogClickListener(this);
		this.locationLogListener = new LocationLogClickListener(this);
		this.locationUpdateListener = new LocationUpdateClickListener(this);
		this.deviceInfoListener = new DeviceInfoClickListener(this);
		this.wifiListener = new WifiClickListener(this);
		this.serviceListener = new ServiceClickListener(this);
		this.firstActionListener = new FirstActionClickListener(this);
		this.secondActionListener = new SecondActionClickListener(this);
		this.thirdActionListener = new ThirdActionClickListener(this);
		this.emptyListener = new EmptyClickListener(this);
		// The context is used to open the stores; the activity is used for its imageView.
		this.context = ctx;
		this.activity = actvty;
	}
}
