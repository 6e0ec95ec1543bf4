package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brarinix.fenrinia.api.alert.AlertStore;
import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.Device;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Alerts page (page 0 of the main screen). Like the messenger its state is static, so the
 * listeners, the pager and the sync tasks reach the last created view.
 */
public class AlertsScreen extends Fragment {
	/**
	 * Set by onCreateView; every static method here needs it to have run first.
	 */
	static Context context;
	static ListView alertsList;
	static AlertStore alertService;
	private static AlertsAdapter adapter;

	// Day keys of the alert data, in the order the days are listed.
	private static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
	private static final int[] DAY_NAMES = {R.string.sunday, R.string.monday, R.string.tuesday,
			R.string.wednesday, R.string.thusday, R.string.friday, R.string.saturday};

	/**
	 * The stored alerts, less those deleted and waiting for the sync; null when none are held, so
	 * that the caller fetches them from the server.
	 */
	static List fetchAlerts() {
		List alerts = new ArrayList();
		for (Object alert : alertService.getAll()) {
			// Only status "d" is dropped; any other status, null included, is kept.
			if (!"d".equals(((Alert) alert).getStatus())) {
				alerts.add(alert);
			}
		}
		return alerts.isEmpty() ? null : alerts;
	}

	/**
	 * Builds a new adapter from the store each time. With no alerts the list gets no rows and
	 * shows its empty view.
	 */
	static void refreshAlertList() {
		ArrayList rows = new ArrayList();
		List alerts = fetchAlerts();
		if (alerts != null) {
			// Read once per refresh and shared by all rows for the name lookup.
			List devices = DeviceManager.getRepository(context).getDevices();
			for (Object alert : alerts) {
				rows.add(toRow((Alert) alert, devices));
			}
		}
		adapter = new AlertsAdapter(context, rows);
		alertsList.setAdapter(adapter);
	}

	// Fetches the alerts from the server (sending the local changes); task 33 then refreshes the list.
	static void syncAlerts() {
		adapter.loadAlerts();
	}

	static void openAddAlert() {
		context.startActivity(new Intent(context, AddAlert.class));
	}

	private static AlertRow toRow(Alert alert, List devices) {
		AlertRow row = new AlertRow();
		row.id = alert.getId();
		row.alertId = alert.getAlertId();
		row.title = alert.getTitle();
		// Any type other than "alertIn", null included, shows as out.
		boolean alertIn = "alertIn".equals(alert.getType());
		row.type = context.getString(alertIn ? R.string.in : R.string.out);
		row.icon = alertIn ? R.drawable.alerts_in : R.drawable.alerts_out;

		// The alert keeps the devices' row ids.
		List deviceIds = alert.getDevices();
		StringBuilder names = new StringBuilder();
		for (Object device : devices) {
			// A null device list gives an empty names text.
			if (deviceIds != null && deviceIds.contains(((Device) device).getId().intValue())) {
				names.append(names.length() == 0 ? "" : ", ").append(((Device) device).getDeviceName());
			}
		}
		row.devices = names;

		JSONObject days = alert.getDays();
		StringBuilder period = new StringBuilder();
		for (int i = 0; i < DAYS.length; i++) {
			// optBoolean gives false for a missing day key, so that day is left out.
			if (days.optBoolean(DAYS[i])) {
				period.append(period.length() == 0 ? "" : ", ").append(context.getString(DAY_NAMES[i]));
			}
		}
		// The times are always appended, so an alert with no days checked shows a leading space
		// before them.
		period.append(" ").append(alert.getStartTime()).append(" - ").append(alert.getEndTime());
		row.period = period;
		return row;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.alerts, container, false);
		// The adapter's rows need the Activity itself.
		context = getActivity();
		alertService = AlertStoreFactory.create(context);

		alertsList = (ListView) rootView.findViewById(R.id.lvAlerts);
		alertsList.setEmptyView(rootView.findViewById(R.id.llNoAlerts));
		rootView.findViewById(R.id.btnAddAlert).setOnClickListener(new AlertsAddClickListener(this));
		rootView.findViewById(R.id.btnAddFirstAlert).setOnClickListener(new AlertsAddFirstClickListener());
		rootView.findViewById(R.id.btnEditAlerts).setOnClickListener(new ToggleRemoveIconsListener(this));
		rootView.findViewById(R.id.llBcRight).setOnClickListener(MainScreen.nextPageListener);

		// As when the page is selected: the held alerts, or a fetch when none are held.
		refreshAlertList();
		if (fetchAlerts() == null) {
			// syncAlerts goes through the adapter, so refreshAlertList must have run just before
			// to create it.
			syncAlerts();
		}
		return rootView;
	}
}
