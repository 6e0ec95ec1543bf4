package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.alert.AlertStore;
import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;

/**
 * Backs the alert list with AlertRow items and wires each row's delete and edit actions.
 */
public final class AlertsAdapter extends ArrayAdapter {

	private ArrayList items = null;
	ZmApplication app;
	Context context;
	/**
	 * Registered with the application by LoadAlertsRunnable: refresh rebuilds the screen list, and
	 * the empty one does nothing.
	 */
	final Runnable refreshRunnable = new RefreshAlertsRunnable(this);
	final Runnable emptyRunnable = new EmptyRunnable(this);
	private static int layoutId = R.layout.alerts_line;
	
	public AlertsAdapter(Context context, ArrayList alerts) {
		super(context, layoutId, alerts);
		this.context = context;
		this.items = alerts;
		// The context must be an Activity, or this cast throws.
		app = (ZmApplication)((Activity)this.context).getApplication();
	}
	
	/**
	 * Store work runs on a new thread so the UI thread does not block.
	 */
	public final void loadAlerts() {
    	final Runnable task = new LoadAlertsRunnable(this);
    	new Thread(task).start();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlertViewHolder holder;
		AlertStore api = AlertStoreFactory.create(context);
		View view = null;
		
		// Inflates a new row and caches its views in a holder; a recycled row reuses the holder
		// set as its tag.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			view = inflater.inflate(layoutId, parent, false);
			holder = new AlertViewHolder();
			holder.title = (TextView) view.findViewById(R.id.tvAlertTitle);
			holder.type = (TextView) view.findViewById(R.id.tvAlertType);
			holder.devices = (TextView) view.findViewById(R.id.tvAlertDevices);
			holder.period = (TextView) view.findViewById(R.id.tvAlertPeriod);
			holder.icon = (ImageView) view.findViewById(R.id.ivAlertIcon);
			holder.removeButton = (ImageView) view.findViewById(R.id.ivRemoveAlert);
			holder.editLayout = (RelativeLayout) view.findViewById(R.id.rlEditAlert);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (AlertViewHolder) view.getTag();
		}
		
		// Every call replaces the row's listeners, so a recycled view acts on the item at its
		// current position.
		final AlertRow alert = (AlertRow) items.get(position);
		holder.title.setText(alert.title);
		holder.type.setText(alert.type);
		holder.devices.setText(alert.devices);
		holder.period.setText(alert.period);
		holder.icon.setImageResource(alert.icon);
		holder.removeButton.setOnClickListener(new DeleteAlertListener(this, api, alert));
		holder.editLayout.setOnClickListener(new EditAlertListener(this, alert));
		
		return view;
	}
}
